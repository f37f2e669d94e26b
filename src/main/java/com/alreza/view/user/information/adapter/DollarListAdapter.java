/*
 * Shows doll items with their coin values. Row content comes from a DollBean list given at
 * construction, and the matching DollarBean is found in the adapter data by id. An id absent from
 * the selection map counts as selected, and convert stores true for each id it draws, so items
 * start selected. getCoins sums co over the selected entries, and getAllCoin formats that total.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.DollarBean;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

public class DollarListAdapter extends BaseListAdapter<DollarBean> {

    /**
     * Missing keys are treated as selected by getDollId and getCoins, and convert inserts true for
     * each drawn id.
     */
    private Map<String, Boolean> selectMap = new HashMap();
    private List<DollBean> dollList;

    public DollarListAdapter(Context context,List<DollBean> dollList) {
        super(context, R.layout.item_dollar);
        this.dollList = dollList;
    }

    /**
     * An id not yet in the map becomes true, which leaves its selected state unchanged. For ids
     * already drawn, each call flips between true and false.
     */
    public void showSelect(String id) {
        if (selectMap.containsKey(id)) {
            selectMap.put(id, !selectMap.get(id));
        } else {
            selectMap.put(id, true);
        }
    }

    /**
     * Lists the ids of selected items, counting an id missing from the map as selected as getCoins
     * does, each tagged with tp "1".
     */
    public List<Map<String,String>> getDollId(){
        List<Map<String,String>> list = new ArrayList();
        for (DollarBean dollar : getDatas()) {
            if(ObjectUtils.isNotNull(dollar)&&((!selectMap.containsKey(dollar.getId()))||selectMap.get(dollar.getId()))){
                Map<String,String> map = new HashMap();
                map.put("id",dollar.getId());
                map.put("tp","1");
                list.add(map);
            }
        }
        return list;
    }

    /**
     * Skips null entries. Example: three items with co 10, 20 and 30, with the second toggled off,
     * give 40.
     */
    public  int getCoins(){
        int coin = 0;
        for (DollarBean dollar : getDatas()) {
            if(ObjectUtils.isNotNull(dollar)){
                coin += ((!selectMap.containsKey(dollar.getId()))||selectMap.get(dollar.getId()))?dollar.getCo():0;
            }
        }
        return coin;
    }

    public String getAllCoin(){
        int coin = getCoins();
        return mContext.getString(R.string.yes_apply_coin_single,coin);
    }
    @Override
    protected void convert(ViewHolder holder, DollarBean bean, int position) {
        // position indexes dollList, not the adapter data. Rows past dollList's length or with an
        // empty entry are left as they were.
        if(position<dollList.size()&& ObjectUtils.isNotEmpty(dollList.get(position))) {
            DollBean dollBean = dollList.get(position);
            // Replaces the positional bean with the data entry whose id matches. If none matches,
            // the bean passed in is kept.
            for (DollarBean dollarBean : getDatas()) {
                if(dollarBean.getId().equals(dollBean.getId())) {
                    bean = dollarBean;
                    break;
                }
            }
            ImageLoader.loadSmallImage(mContext, dollBean.getCover(), ((ImageView) holder.getView(R.id.iv_image)));
            holder.setVisible(R.id.ic_short, true);
            holder.setVisible(R.id.ic_long, false);
            // Stores true on first draw, so the circle and later toggles start from selected.
            if(!selectMap.containsKey(bean.getId())) selectMap.put(bean.getId(),true);
            holder.setBackgroundRes(R.id.iv_circle, selectMap.get(bean.getId()) ? R.drawable.doll_select : R.drawable.doll_no_select);
            if (ObjectUtils.isEmpty(dollBean.getDds())) {
                holder.setVisible(R.id.tv_register, false);
            } else {
                holder.setVisible(R.id.tv_register, true);
                holder.setText(R.id.tv_register, dollBean.getDds());
            }
            holder.setText(R.id.iv_reward, mContext.getString(R.string.yes_apply_coin_single, bean.getCo()));
            holder.setVisible(R.id.ll_one,false);
            holder.setVisible(R.id.ll_two,true);
            holder.setText(R.id.tv_name_two, dollBean.getName());
//若为1： 魔力币抽取，2：活动抽取，3：商店兑换，4：好友赠送，5：实时游戏， 6： 再来一发 0:抓取出来
            switch (dollBean.getGt()){
                case 0:
                    // For gt 0 the text carries the bean's dco value instead of a fixed source
                    // label.
                    holder.setText(R.id.tv_time_two,  DensityUtils.getString(R.string.room_has_coin_game, bean.getDco()));
                    break;
                case 1:
                    holder.setText(R.id.tv_time_two, DensityUtils.getString(R.string.doll_magic));
                    break;
                case 2:
                    holder.setText(R.id.tv_time_two, DensityUtils.getString(R.string.doll_activity));
                    break;
                case 3:
                    holder.setText(R.id.tv_time_two, DensityUtils.getString(R.string.doll_shop));
                    break;
                case 4:
                    holder.setText(R.id.tv_time_two, DensityUtils.getString(R.string.doll_friend));
                    break;
                case 5:
                    holder.setText(R.id.tv_time_two, DensityUtils.getString(R.string.doll_game_source));
                    break;
                case 6:
                    holder.setText(R.id.tv_time_two, DensityUtils.getString(R.string.doll_lottery));
                    break;


            }
           // Unlike DollListAdapter, the long divider is shown on the last data row whether or not
           // isLast is set.
           if(getDatas().size()==position+1){
               holder.setVisible(R.id.ic_short,false);
               holder.setVisible(R.id.ic_long,true);
           }
        }
    }
}
