/*
 * Renders each DollItem as one button in the dolls_item layout, showing the item's co value
 * through the dolls_list string and styling it by its check flag. BaseAdapter calls convert once
 * for each bound row.
 */
package com.alreza.view.assist.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;

import com.alreza.R;
import com.alreza.app.DollApplication;
import com.alreza.basics.bean.BaseAdapter;
import com.alreza.bean.resp.DollItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

public class GiveAdapter extends BaseAdapter<DollItem> {


    public GiveAdapter(Context context) {
        super(context, R.layout.dolls_item);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(ViewHolder holder, DollItem item, int position) {
        // Empty items are skipped, so the recycled view keeps whatever text and style it last had.
        if (ObjectUtils.isNotEmpty(item)) {
            holder.setText(R.id.btnDolls, DollApplication.getInstance().getString(R.string.dolls_list, item.getCo()));
            // Checked items get the highlighted background with white text, and unchecked ones get
            // the plain background with record_name colored text.
            if (item.isCheck()) {
                holder.setBackgroundRes(R.id.btnDolls, R.drawable.dolls_bg_check_btn);
                holder.setTextColor(R.id.btnDolls, ContextCompat.getColor(DollApplication.getInstance(), R.color.white));
                item.setCheck(item.isCheck() ? false : true);
            } else {
                holder.setBackgroundRes(R.id.btnDolls, R.drawable.dolls_bg_btn);
                holder.setTextColor(R.id.btnDolls, ContextCompat.getColor(DollApplication.getInstance(), R.color.record_name));
            }
        }
    }
}
