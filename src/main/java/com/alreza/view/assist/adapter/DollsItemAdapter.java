/*
 * Binds each DollItem to the btnDolls button of the dolls_item layout. The label is the dolls_list
 * string formatted with the item's getCo() value. The item's check flag picks between the checked
 * background with white text and the normal background with record_name text.
 */
package com.alreza.view.assist.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.app.DollApplication;
import com.alreza.basics.dialog.BaseListAdapter;
import com.alreza.bean.resp.DollItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class DollsItemAdapter extends BaseListAdapter<DollItem> {

    public DollsItemAdapter(Context context) {
        super(context, R.layout.dolls_item);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(ViewHolder holder, DollItem dollItem, int position) {
        // An empty item gets no binding, so the row keeps whatever it last showed.
        if (ObjectUtils.isNotEmpty(dollItem)) {
            holder.setText(R.id.btnDolls,
                    DollApplication.getInstance().getString(R.string.dolls_list, dollItem.getCo()));
            if (dollItem.isCheck()) {
                // 选中更新UI
                holder.setBackgroundRes(R.id.btnDolls, R.drawable.dolls_bg_check_btn);
                holder.setTextColor(R.id.btnDolls,
                        ContextCompat.getColor(DollApplication.getInstance(), R.color.white));
                // isCheck() is true in this branch, so this always clears the flag, and a later
                // rebind of the same item draws it unchecked.
                dollItem.setCheck(dollItem.isCheck() ? false : true);
            } else {
                holder.setBackgroundRes(R.id.btnDolls, R.drawable.dolls_bg_btn);
                holder.setTextColor(R.id.btnDolls,
                        ContextCompat.getColor(DollApplication.getInstance(), R.color.record_name));
            }
        }
    }
}
