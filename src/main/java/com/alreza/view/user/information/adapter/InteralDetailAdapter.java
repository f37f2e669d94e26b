/*
 * Lists point records, one row each, showing the name, the time and a signed point change coloured
 * by its sign.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;

import com.alreza.R;
import com.alreza.bean.resp.IntegralBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

public class InteralDetailAdapter extends BaseListAdapter<IntegralBean> {

    public InteralDetailAdapter(Context context) {
        super(context, R.layout.item_coin);
    }

    @Override
    protected void convert(ViewHolder holder, IntegralBean item, int position) {
        if (ObjectUtils.isNotEmpty(item)) {
            holder.setText(R.id.tv_name, item.getNm());
            holder.setText(R.id.tv_time, item.getDt());
            // Positive values get a "+" prefix and the record_success colour, so 20 shows "+20".
            // Negative values already print their own minus sign, so -5 shows "-5", and they take
            // coin_fail.
            holder.setText(R.id.tv_coin, (item.getPo() > 0 ? "+" : (0 == item.getPo() ? "-" : "")) + item.getPo() + "");
            holder.setTextColor(R.id.tv_coin, mContext.getResources().getColor(item.getPo() > 0 ? R.color.record_success : R.color.coin_fail));
        }
    }
}
