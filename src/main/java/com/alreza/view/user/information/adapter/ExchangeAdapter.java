/*
 * Lists ExchangeItem rows and, when built with a MallItem and preselected ids, lets the user pick
 * items toward an exchange. Picks live in two maps that must stay in step: selectedMap is keyed by
 * list index and copyCounts counts picks per getDid value. replaceData puts items that match
 * getEds entries first and rebuilds both maps from selectedIds. toggleSelect enforces the getDc
 * total and the per-entry copy limits, and isSelectionValid checks the minimums and then posts the
 * chosen ids on RxBus as a DollIdListEvent.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.bean.event.DollIdListEvent;
import com.alreza.bean.resp.ExchangeItem;
import com.alreza.bean.resp.MallItem;
import com.alreza.bean.resp.RewardItem;
import com.alreza.common.util.ImageLoader;
import com.kw.rxbus.RxBus;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;

public class ExchangeAdapter extends BaseInfoAdapter<ExchangeItem> {
    /**
     * Maps list index to whether that row is picked; deselecting stores false rather than removing
     * the key.
     */
    private Map<Integer, Boolean> selectedMap = new HashMap<>();
    // <dollId, count>
    private Map<Integer, Integer> copyCounts = new HashMap<>();
    /**
     * True only through the three-argument constructor; it turns on the pick icons in convert and
     * the reordering and preselection in replaceData.
     */
    private boolean selectable = false;
    // cache infos
    private MallItem exchangeInfo;
    /**
     * Ids compared with each row's getId to mark rows as picked whenever replaceData runs; null
     * leaves nothing preselected.
     */
    private List<Integer> selectedIds;

    /**
     * Chains to the one-argument constructor first so the layout is set, then enables selection
     * mode.
     */
    public ExchangeAdapter(Context context, MallItem exchangeInfo, List<Integer> selectedIds) {
        this(context);
        selectable = true;
        this.exchangeInfo = exchangeInfo;
        this.selectedIds = selectedIds;
    }

    public ExchangeAdapter(Context context) {
        super(context, R.layout.item_exchange);
    }

    /**
     * Flips the pick at a list index, where dollId must be that row's getDid because copyCounts is
     * keyed by it. Deselecting a picked row always succeeds and lowers the count by one. Selecting
     * goes through the checks below; if any check fails, a toast is shown and the state is left
     * unchanged.
     */
    public void toggleSelect(int index, int dollId) {
        if (selectedMap.containsKey(index) && selectedMap.get(index)) {
            selectedMap.put(index, false);
            // Relies on the same dollId having been passed when this row was selected, so
            // copyCounts already holds a count to lower.
            copyCounts.put(dollId, copyCounts.get(dollId) - 1);
        } else {
            // Only rows that replaceData flagged with setSelect(true), that is rows matching a
            // getEds entry, can be picked; a null row or an index past the end falls through to
            // the toast at the bottom.
            if (ObjectUtils.notNull(getDatas()) && index < getDatas().size()
                    && ObjectUtils.notNull(getDatas().get(index))
                    && getDatas().get(index).isSelect()) {

                // getSelectedCount sums copyCounts, so with getDc of 3 and three picks already
                // made, a fourth pick is refused. Without exchangeInfo there is no cap.
                if (ObjectUtils.notNull(exchangeInfo) && getSelectedCount() >= exchangeInfo.getDc()) {
                    ToastUtils.show(R.string.select_doll_ok);
                } else {
                    ExchangeItem flushedItem = getDatas().get(index);
                    RewardItem pack = null;
                    if (ObjectUtils.notNull(exchangeInfo)) {
                        // Finds the getEds entry whose getId equals the row's getDid; the first
                        // match wins.
                        for (RewardItem rewardItem : exchangeInfo.getEds()) {
                            if (flushedItem.getDid() == rewardItem.getId()) {
                                pack = rewardItem;
                                break;
                            }
                        }
                    }

                    if (ObjectUtils.isNull(pack)) {
                        ToastUtils.show(R.string.no_select_exchange);
                    } else {
                        boolean canChange = true;
                        // When getAr is 0, each dollId may be picked once; otherwise it may be
                        // picked up to getRl times. For example, with getRl of 2 and a count of 2
                        // already, a third pick is refused.
                        if (pack.getAr() == 0) {
                            if (copyCounts.containsKey(dollId) && 1 <= copyCounts.get(dollId)) {
                                canChange = false;
                                ToastUtils.showText(mContext.getString(R.string.no_copy_select_exchange, 1));
                            }
                        } else if (copyCounts.containsKey(dollId) && pack.getRl() <= copyCounts.get(dollId)) {
                            canChange = false;
                            ToastUtils.showText(mContext.getString(R.string.no_copy_select_exchange, pack.getRl()));
                        }

                        if (canChange) {
                            // Reached only when the key is absent or false, since a true entry is
                            // handled at the top, so the flip always selects and adds 1.
                            if (selectedMap.containsKey(index)) {
                                selectedMap.put(index, !selectedMap.get(index));
                                copyCounts.put(dollId, copyCounts.get(dollId) + (selectedMap.get(index) ? 1 : -1));
                            } else {
                                selectedMap.put(index, true);
                                copyCounts.put(dollId, copyCounts.containsKey(dollId) ? copyCounts.get(dollId) + 1 : 1);
                            }
                        }
                    }
                }
            } else {
                ToastUtils.show(R.string.no_select_exchange);
            }
        }
    }

    /**
     * Counts picks as the sum of copyCounts, not the true entries of selectedMap; the two agree
     * only while each toggle passes the row's matching dollId. An empty map gives 0.
     */
    public int getSelectedCount() {
        int result = 0;
        for (Map.Entry<Integer, Integer> entry : copyCounts.entrySet()) {
            result += entry.getValue();
        }
        return result;
    }

    /**
     * Returns false with a toast when fewer than getDc picks are made (getDc 3 with 1 pick reports
     * 2 still needed). It also returns false when a getEds entry with getR equal to 1 has fewer
     * than getRb picks of its getId. Otherwise it posts the getId of every picked row and returns
     * true.
     */
    public boolean isSelectionValid() {
        int selectedCount = getSelectedCount();

        boolean result = false;
        if (ObjectUtils.notNull(exchangeInfo) && selectedCount < exchangeInfo.getDc()) {
            ToastUtils.showFormat(R.string.select_doll_no, exchangeInfo.getDc() - selectedCount);
        } else {
            if (ObjectUtils.notNull(exchangeInfo)) {
                for (RewardItem rewardItem : exchangeInfo.getEds()) {
                    // A missing copyCounts key counts as zero picks, so a required entry that was
                    // never picked fails here.
                    if (1 == rewardItem.getR() && (!copyCounts.containsKey(rewardItem.getId()) || copyCounts.get(rewardItem.getId()) < rewardItem.getRb())) {
                        ToastUtils.showText(mContext.getString(R.string.no_copy_single_select_exchange, rewardItem.getNm(), rewardItem.getRb()));
                        return false;
                    }
                }
            }

            List<Integer> result_idx = new ArrayList<>();
            // HashMap iteration order is not guaranteed, so the posted ids need not follow list
            // order.
            for (Map.Entry<Integer, Boolean> entry : selectedMap.entrySet()) {
                if (entry.getValue() && ObjectUtils.notNull(getDatas()) && entry.getKey() < getDatas().size()) {
                    result_idx.add(getDatas().get(entry.getKey()).getId());
                }
            }

            RxBus.getInstance().post(new DollIdListEvent(result_idx));
            result = true;
        }
        return result;
    }

    @Override
    public void replaceData(List<ExchangeItem> data) {
        if (selectable && ObjectUtils.notNull(exchangeInfo)) {
            // items the exchange accepts come first
            List<ExchangeItem> wishList = new ArrayList<>();
            List<ExchangeItem> remainList = new ArrayList<>();
            for (ExchangeItem exchangeItem : data) {
                boolean inExchangeList = false;
                // An item matches when its getDid equals the getId of some getEds entry.
                for (RewardItem pack : exchangeInfo.getEds()) {
                    if (exchangeItem.getDid() != pack.getId())
                        continue;
                    inExchangeList = true;

                    exchangeItem.setSelect(true);
                    break;
                }

                if (inExchangeList) {
                    wishList.add(exchangeItem);
                } else {
                    exchangeItem.setSelect(false);
                    remainList.add(exchangeItem);
                }
            }

            // The caller's own list is cleared and refilled, so its order changes too.
            data.clear();
            data.addAll(wishList);
            data.addAll(remainList);

            // Pre-selection runs after reordering so its indices match selectedMap keys. Both maps
            // are rebuilt from selectedIds.
            selectedMap.clear();
            copyCounts.clear();
            int size = data.size();
            // Number of preselected ids, or 0 when selectedIds is null.
            int sections = ObjectUtils.notNull(selectedIds) ? selectedIds.size() : 0;
            for (int i = 0; i < size; i++) {
                ExchangeItem item = data.get(i);
                if (ObjectUtils.notNull(selectedIds)) {
                    for (int j = 0; j < sections; j++) {
                        if (selectedIds.get(j) == item.getId()) {
                            // Each matched row is marked at its new index and counted under its
                            // getDid, so two rows sharing a getDid give that key a count of 2.
                            selectedMap.put(i, true);
                            copyCounts.put(item.getDid(), copyCounts.containsKey(item.getDid()) ? copyCounts.get(item.getDid()) + 1 : 1);
                            break;
                        }
                    }
                }
            }
        }
        super.replaceData(data);
    }

    @Override
    protected void convert(ViewHolder holder, ExchangeItem item, int position) {
        if (ObjectUtils.notEmpty(item)) {
            ImageLoader.loadSmallImage(mContext, item.getIg(), (ImageView) holder.getView(R.id.iv_exchange_bg));
            holder.setText(R.id.tv_name, item.getNm());
            holder.setText(R.id.tv_name_one, item.getNm());
            holder.setText(R.id.tv_time, item.getDt());
            holder.setText(R.id.tv_time_two, item.getDt());
            if (selectable) {
                holder.setVisible(R.id.iv_select, true);
                if (item.getSd() == 0) {
                    holder.setVisible(R.id.ll_one, false);
                    holder.setVisible(R.id.ll_two, true);
                } else {
                    holder.setVisible(R.id.ll_one, false);
                    holder.setVisible(R.id.ll_two, true);
                }
                holder.setVisible(R.id.tv_register, true);
                if (ObjectUtils.isEmpty(item.getDds())) {
                    holder.setVisible(R.id.tv_register, false);
                } else {
                    holder.setVisible(R.id.tv_register, true);
                    holder.setText(R.id.tv_register, item.getDds());
                }


                if (item.isSelect()) {
                    holder.setText(R.id.tv_time_two, mContext.getString(R.string.yes_exchange));
                    holder.setVisible(R.id.tv_time_two, true);
                    // The pick state for the row at adapter position p is read from selectedMap
                    // key p - 1.
                    if (selectedMap.containsKey(position - 1) && selectedMap.get(position - 1)) {
                        holder.setBackgroundRes(R.id.iv_select, R.drawable.shop_ok);
                    } else {
                        holder.setBackgroundRes(R.id.iv_select, R.drawable.shop_no);
                    }
                } else {
                    holder.setVisible(R.id.tv_time_two, false);
                    holder.setBackgroundRes(R.id.iv_select, R.drawable.shop_no);
                }

            } else {
                holder.setVisible(R.id.iv_select, false);
            }

            // The long divider replaces the short one only when editable is set and the position
            // equals the data size.
            if (editable && getDatas().size() == position) {
                holder.setVisible(R.id.ic_long, true);
                holder.setVisible(R.id.ic_short, false);
            } else {
                holder.setVisible(R.id.ic_long, false);
                holder.setVisible(R.id.ic_short, true);
            }
        }
    }
}
