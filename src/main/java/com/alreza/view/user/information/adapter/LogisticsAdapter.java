/*
 * Binds each Delivery into an item_logistice row. The row shows a tracking line, getRe, a joined
 * address, getTl and the apply time, and it rebuilds one child view per DeliveryGoods inside
 * ll_goods.
 */
package com.alreza.view.user.information.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.alreza.R;
import com.alreza.bean.resp.Delivery;
import com.alreza.bean.resp.DeliveryGoods;
import com.alreza.common.util.ViewFactory;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

public class LogisticsAdapter extends BaseInfoAdapter<Delivery> {

    public LogisticsAdapter(Context context) {
        super(context, R.layout.item_logistice);
    }

    @Override
    protected void convert(ViewHolder holder, Delivery delivery, int position) {
        if (ObjectUtils.notEmpty(delivery)) {
            // The spacer view is hidden only on the first row.
            holder.setVisible(R.id.vw_empty, position != 0);
            // With an empty getOd the row shows status_package in the waybill_number colour;
            // otherwise getOd is formatted into waybill_number and shown in colorAccent.
            if (ObjectUtils.isEmpty(delivery.getOd())) {
                holder.setText(R.id.tv_order, mContext.getString(R.string.status_package));
                holder.setTextColor(R.id.tv_order, mContext.getResources().getColor(R.color.waybill_number));
            } else {
                holder.setText(R.id.tv_order, mContext.getString(R.string.waybill_number, delivery.getOd()));
                holder.setTextColor(R.id.tv_order, mContext.getResources().getColor(R.color.colorAccent));
            }
            holder.setText(R.id.tv_name, delivery.getRe());
            // The four parts are concatenated with no separator.
            holder.setText(R.id.tv_address, delivery.getPr() + delivery.getCi() + delivery.getCo() + delivery.getDe());
            holder.setText(R.id.tv_number, delivery.getTl());
            holder.setText(R.id.tv_time, mContext.getString(R.string.apply_time, delivery.getDt()));


            LinearLayout linearLayout = holder.getView(R.id.ll_goods);
            // Cleared first because a recycled row still holds the goods views of its previous
            // delivery.
            linearLayout.removeAllViews();
            for (DeliveryGoods goods : delivery.getCrs()) {
                // Goods views are created only when mContext is an Activity, because
                // createGoodsView takes one; with any other Context the container stays empty.
                if (ObjectUtils.notEmpty(goods) && mContext instanceof Activity) {
                    linearLayout.addView(ViewFactory.createGoodsView((Activity) mContext, goods.getNm(), goods.getDt(), goods.getCv()));
                }
            }
        }
    }
}
