/*
 * Lists owned doll items with a per-id selection toggle, keeping selections in a map keyed by id.
 * showSelect flips an id's state and keeps a counter of toggles on items whose sd is 1; newDollMap
 * clears both. The getters compare the current data against the map to return selected ids, all
 * selected items, the tp 1 items, or a count of tp 2 items. convert draws each row's selection
 * circle, name, optional dds text, date and a source label chosen from gt. When isLast is set, it
 * swaps the final row to a long divider.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.bean.resp.ConfigBean;
import com.alreza.bean.resp.DollBean;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

public class DollListAdapter extends BaseListAdapter<DollBean> {

    /**
     * An absent key means unselected, and false means toggled off. Only newDollMap removes
     * entries, so keys can outlive items dropped from the data.
     */
    private Map<String, Boolean> selectMap = new HashMap();
    private ConfigBean config;
    /**
     * Changed only by showSelect and reset only by newDollMap; it is not recomputed when the data
     * change.
     */
    private int selectedCount = 0;

    public DollListAdapter(Context context) {
        super(context, R.layout.item_doll);
        config = AppConfig.getConfig();
    }

    /**
     * The counter uses the item at position, not the item with this id, so callers must pass a
     * matching pair. Example: toggling an sd-1 item on and then off moves the count from 0 to 1
     * and back to 0. An out-of-range position still flips the map but leaves the count alone.
     */
    public void showSelect(String id, int position) {
        if (selectMap.containsKey(id)) {
            selectMap.put(id, !selectMap.get(id));
        } else {
            selectMap.put(id, true);
        }
        if (position < getDatas().size() && 1 == getDatas().get(position).getSd()) {
            if (selectMap.get(id)) {
                selectedCount++;
            } else {
                selectedCount--;
            }
        }
    }

    public void newDollMap() {
        selectMap = new HashMap();
        selectedCount = 0;
    }

    public int getRealSize(){
        return selectedCount;
    }

    /**
     * Order follows HashMap iteration rather than list order. The result can include selected ids
     * that are no longer in the data.
     */
    public List<String> getDollId() {
        List<String> list = new ArrayList();
        for (Map.Entry<String, Boolean> entry : selectMap.entrySet()) {
            if (entry.getValue()) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    /**
     * Counts selected items in the current data whose tp is 2. The containsKey check runs before
     * get, so a missing id never unboxes null.
     */
    public int getRealDollList() {
        int list = 0;
        for (DollBean bean : getDatas()) {
            if (selectMap.containsKey(bean.getId()) && selectMap.get(bean.getId()) && 2 == bean.getTp()) {
                list++;
            }
        }
        return list;
    }

    public List<DollBean> getDollList() {
        List<DollBean> list = new ArrayList();
        for (DollBean entry : getDatas()) {
            if (selectMap.containsKey(entry.getId()) && selectMap.get(entry.getId())) {
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * Same walk as getDollList, kept to selected items whose tp is 1.
     */
    public List<DollBean> getRealDollLists() {
        List<DollBean> list = new ArrayList();
        for (DollBean bean : getDatas()) {
            if (selectMap.containsKey(bean.getId()) && selectMap.get(bean.getId()) && 1 == bean.getTp()) {
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    protected void convert(ViewHolder holder, DollBean bean, int position) {
        if (ObjectUtils.isNotEmpty(bean)) {

            ImageLoader.loadSmallImage(mContext, bean.getCover(), ((ImageView) holder.getView(R.id.iv_image)));

            // The short divider is restored first, because a recycled holder may still show the
            // long one from a final row.
            holder.setVisible(R.id.ic_short, true);
            holder.setVisible(R.id.ic_long, false);
            if (selectMap.containsKey(bean.getId()) && selectMap.get(bean.getId())) {
                holder.setBackgroundRes(R.id.iv_circle, R.drawable.doll_select);
            } else {
                holder.setBackgroundRes(R.id.iv_circle, R.drawable.doll_no_select);
            }

            holder.setText(R.id.tv_name, bean.getName());

            if (ObjectUtils.isEmpty(bean.getDds())) {
                holder.setVisible(R.id.tv_register, false);
            } else {
                holder.setVisible(R.id.tv_register, true);
                holder.setText(R.id.tv_register, bean.getDds());
            }

            holder.setText(R.id.tv_time, bean.getDate());

            // gt values 0 through 6 pick a source label. Any other value sets no text here.
            switch (bean.getGt()) {
                case 0:
                    holder.setText(R.id.tv_source, DensityUtils.getString(R.string.source_grab));
                    break;
                case 1:
                    holder.setText(R.id.tv_source, DensityUtils.getString(R.string.source_magic));
                    break;
                case 2:
                    holder.setText(R.id.tv_source, DensityUtils.getString(R.string.source_activity));
                    break;
                case 3:
                    holder.setText(R.id.tv_source, DensityUtils.getString(R.string.source_shop));
                    break;
                case 4:
                    holder.setText(R.id.tv_source, DensityUtils.getString(R.string.source_friend));
                    break;
                case 5:
                    holder.setText(R.id.tv_source, DensityUtils.getString(R.string.source_game));
                    break;
                case 6:
                    holder.setText(R.id.tv_source, DensityUtils.getString(R.string.source_lottery));
                    break;


            }
            if (isLast && getDatas().size() == position + 1) {
                holder.setVisible(R.id.ic_short, false);
                holder.setVisible(R.id.ic_long, true);
            }
        }


    }
}
