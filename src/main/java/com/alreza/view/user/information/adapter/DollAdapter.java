/*
 * Lists owned dolls with a cover, name, optional dds text, date and source label, plus a per-id
 * selection kept in selectedMap. Callers toggle ids as the user taps rows, then read back the
 * selected ids or items, or the count of selected type-2 items. selectedCount is tracked
 * separately and counts only rows whose sd is 1, so it can differ from the number of selected ids.
 * convert reads selectedMap to draw each row's selection circle, so the list must be refreshed
 * after a toggle for the circle to change.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.HomeData;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

public class DollAdapter extends BaseInfoAdapter<DollBean> {

    /**
     * Running count of selected rows with sd == 1. Only toggleSelect updates it, and
     * clearSelection resets it.
     */
    private int selectedCount = 0;

    /**
     * Maps doll id to a selected flag. A missing id means unselected, and a false entry stays in
     * the map after being toggled off.
     */
    private Map<String, Boolean> selectedMap = new HashMap<>();

    private HomeData userConfig;

    public DollAdapter(Context context) {
        super(context, R.layout.item_doll);
        this.userConfig = AppSettings.getConfig();
    }

    //切换选中状态
    public void toggleSelect(String dollId, int position) {
        // The first toggle of an id selects it, and later toggles flip the stored flag. The count
        // changes only when position is inside the data and that row has sd == 1; toggling such a
        // row twice goes +1 then -1, back to zero.
        if (selectedMap.containsKey(dollId)) {
            selectedMap.put(dollId, !selectedMap.get(dollId));
        } else {
            selectedMap.put(dollId, true);
        }
        if (position < getDatas().size() && 1 == getDatas().get(position).getSd()) {
            if (selectedMap.get(dollId))
                selectedCount++;
            else
                selectedCount--;
        }
    }

    //重置选择
    public void clearSelection() {
        selectedMap = new HashMap<>();
        selectedCount = 0;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Order follows HashMap iteration, not list order, and ids with false entries are skipped.
     */
    public List<String> getSelectedIds() {
        List<String> selectedIds = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
            if (entry.getValue()) selectedIds.add(entry.getKey());
        }
        return selectedIds;
    }

    /**
     * Counts selected items currently in the data whose tp is 2. Selected ids no longer in the
     * data are ignored.
     */
    public int getMallItemCount() {
        int moneyCount = 0;
        for (DollBean dollBean : getDatas()) {
            if (selectedMap.containsKey(dollBean.getId()) &&
                    selectedMap.get(dollBean.getId()) &&
                    2 == dollBean.getTp()) {
                moneyCount++;
            }
        }
        return moneyCount;
    }

    public List<DollBean> getSelectedItems() {
        List<DollBean> selected = new ArrayList<>();
        for (DollBean dollBean : getDatas()) {
            if (selectedMap.containsKey(dollBean.getId()) && selectedMap.get(dollBean.getId()))
                selected.add(dollBean);
        }
        return selected;
    }

    /**
     * Uses the same filter as getSelectedItems but keeps only tp == 1 items, in list order.
     */
    public List<DollBean> getDollarItems() {
        List<DollBean> selected = new ArrayList<>();
        for (DollBean dollBean : getDatas()) {
            if (selectedMap.containsKey(dollBean.getId()) &&
                    selectedMap.get(dollBean.getId())
                    && 1 == dollBean.getTp()) {
                selected.add(dollBean);
            }
        }
        return selected;
    }

    @Override
    protected void convert(ViewHolder holder, DollBean dollBean, int position) {
        if (ObjectUtils.isNotEmpty(dollBean)) {
            ImageLoader.loadSmallImage(mContext, dollBean.getCover(), (ImageView) holder.getView(R.id.iv_image));
            holder.setVisible(R.id.ic_short, true);
            holder.setVisible(R.id.ic_long, false);
            // A missing entry and a false entry both draw the unselected circle.
            if (selectedMap.containsKey(dollBean.getId())) {
                if (selectedMap.get(dollBean.getId())) {
                    holder.setBackgroundRes(R.id.iv_circle, R.drawable.doll_select);
                } else {
                    holder.setBackgroundRes(R.id.iv_circle, R.drawable.doll_no_select);
                }
            } else {
                holder.setBackgroundRes(R.id.iv_circle, R.drawable.doll_no_select);
            }
            holder.setText(R.id.tv_name, dollBean.getName());
            if (ObjectUtils.isEmpty(dollBean.getDds())) {
                holder.setVisible(R.id.tv_register, false);
            } else {
                holder.setVisible(R.id.tv_register, true);
                holder.setText(R.id.tv_register, dollBean.getDds());
            }//抓取时间
            holder.setText(R.id.tv_time, dollBean.getDate());
            // gt values 0 to 6 map to source labels. Any other value leaves whatever text the
            // recycled view last held.
            switch (dollBean.getGt()) {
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

            if (editable && (getDatas().size() == position)) {
                holder.setVisible(R.id.ic_short, false);
                holder.setVisible(R.id.ic_long, true);
            }
        }
    }
}
