/*
 * Lists the dolls being exchanged for coins, pairing each row with an OrderInfo that carries its
 * coin value, and lets the user deselect rows. Rows are drawn from the dolls list by position,
 * while the order data supplies coin amounts and is looked up by matching id. Selection lives in
 * selectedMap, where a missing id counts as selected, so getSelectedIds and getTotalCoin include
 * every order until it is toggled off. convert also writes a true entry for each row it draws, so
 * entries appear as rows are shown.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.OrderInfo;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

public class DollarAdapter extends BaseInfoAdapter<OrderInfo> {

    /**
     * Maps order id to a selected flag. Here absence means selected, which is the opposite of the
     * rule in DollAdapter.
     */
    private Map<String, Boolean> selectedMap = new HashMap<>();

    /**
     * Doll list indexed by row position. It must line up with the order data for rows to show,
     * since convert skips positions past its end.
     */
    private List<DollBean> dolls;

    public DollarAdapter(Context context, List<DollBean> dolls) {
        super(context, R.layout.item_dollar);
        this.dolls = dolls;
    }

    /**
     * For an id with no entry, the first call stores true, which leaves it selected as before.
     * Only ids already present in the map actually flip.
     */
    public void toggleSelect(String dollId) {
        if (selectedMap.containsKey(dollId)) {
            selectedMap.put(dollId, !(selectedMap.get(dollId)));
        } else {
            selectedMap.put(dollId, true);
        }
    }

    /**
     * Every selected id is sent with tp "1", whatever the item's own type. Orders with no map
     * entry come first, as they default to selected; the rest follow HashMap iteration.
     */
    public List<Map<String, String>> getSelectedIds() {
        List<Map<String, String>> selectedList = new ArrayList<>();
        for (OrderInfo orderInfo : getDatas()) {
            if (ObjectUtils.isNotNull(orderInfo)
                    && !selectedMap.containsKey(orderInfo.getId())) {
                Map<String, String> map = new HashMap<>();
                map.put("id", orderInfo.getId());
                map.put("tp", "1");
                selectedList.add(map);
            }
        }
        for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
            if (entry.getValue()) {
                Map<String, String> map = new HashMap<>();
                map.put("id", entry.getKey());
                map.put("tp", "1");
                selectedList.add(map);
            }
        }
        return selectedList;
    }

    /**
     * Sums co over non-null orders, skipping only those with a false entry. For example, orders
     * worth 10, 20 and 30 with the second toggled off give 40.
     */
    public int getTotalCoin() {
        int sum = 0;
        for (OrderInfo orderInfo : getDatas()) {
            if (ObjectUtils.isNotNull(orderInfo)) {
                if (selectedMap.containsKey(orderInfo.getId())
                        && !(selectedMap.get(orderInfo.getId()))) {
                    continue;
                }
                sum += orderInfo.getCo();
            }
        }
        return sum;
    }

    /**
     * Formats the total into the same yes_apply_coin_single string that each row uses for its own
     * value.
     */
    public String getTotalCoinText() {
        int coin = getTotalCoin();
        return mContext.getString(R.string.yes_apply_coin_single,
                coin);
    }

    @Override
    protected void convert(ViewHolder holder, OrderInfo orderInfo,
                           int position) {
        if (position < dolls.size()
                && ObjectUtils.isNotEmpty(dolls.get(position))) {
            DollBean dollBean = dolls.get(position);
            // Replaces the passed order with the one whose id matches this row's doll. If nothing
            // matches, the order at the same position is kept. Order ids must be non-null here,
            // because equals is called on them.
            for (OrderInfo order : getDatas()) {
                if (order.getId().equals(dollBean.getId())) {
                    orderInfo = order;
                    break;
                }
            }

            ImageLoader.loadSmallImage(mContext, dollBean.getCover(),
                    (ImageView) holder.getView(R.id.iv_image));

            holder.setVisible(R.id.ic_short, true);
            holder.setVisible(R.id.ic_long, false);

            // New rows default to selected, so the circle and later totals agree.
            if (!selectedMap.containsKey(orderInfo.getId())) {
                selectedMap.put(orderInfo.getId(), true);
            }
            holder.setBackgroundRes(R.id.iv_circle, selectedMap.get(orderInfo.getId()) ?
                    R.drawable.doll_select
                    : R.drawable.doll_no_select);

            if (ObjectUtils.isEmpty(dollBean.getDds())) {
                holder.setVisible(R.id.tv_register, false);
            } else {
                holder.setVisible(R.id.tv_register, true);
                holder.setText(R.id.tv_register, dollBean.getDds());
            }

            holder.setText(R.id.iv_reward,
                    mContext
                            .getString(
                                    R.string.yes_apply_coin_single,
                                    orderInfo.getCo()));
            holder.setVisible(R.id.ll_one, false);
            holder.setVisible(R.id.ll_two, true);
            holder.setText(R.id.tv_name_two, dollBean.getName());
            // Only gt 0 shows a count, filled from the order's dco. gt 1 to 6 show fixed labels,
            // and any other value leaves the old text.
            switch (dollBean.getGt()) {
                case 0:
                    holder.setText(R.id.tv_time_two,
                            DensityUtils.getString(
                                    R.string.room_has_coin_game,
                                    new Object[]{orderInfo.getDco()}));
                    break;
                case 1:
                    holder.setText(R.id.tv_time_two,
                            DensityUtils
                                    .getString(R.string.doll_magic));
                    break;
                case 2:
                    holder.setText(R.id.tv_time_two,
                            DensityUtils
                                    .getString(R.string.doll_activity));
                    break;
                case 3:
                    holder.setText(R.id.tv_time_two,
                            DensityUtils.getString(R.string.doll_shop));
                    break;
                case 4:
                    holder.setText(R.id.tv_time_two,
                            DensityUtils
                                    .getString(R.string.doll_friend));
                    break;
                case 5:
                    holder.setText(R.id.tv_time_two,
                            DensityUtils.getString(
                                    R.string.doll_game_source));
                    break;
                case 6:
                    holder.setText(R.id.tv_time_two,
                            DensityUtils
                                    .getString(R.string.doll_lottery));
                    break;
            }

            // The last row swaps the short icon for the long one. Earlier rows were reset to short
            // above, which matters for recycled views.
            if (getDatas().size() == position + 1) {
                holder.setVisible(R.id.ic_short, false);
                holder.setVisible(R.id.ic_long, true);
            }
        }
    }
}
