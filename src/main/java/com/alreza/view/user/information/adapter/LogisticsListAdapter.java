/*
 * Binds one delivery record per row: the waybill line, receiver, address, phone and apply time,
 * plus goods views that are rebuilt inside ll_goods on every bind.
 */
package com.alreza.view.user.information.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.alreza.R;
import com.alreza.bean.resp.DeliveryGoods;
import com.alreza.bean.resp.Delivery;
import com.alreza.common.util.ViewFactory;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

public class LogisticsListAdapter extends BaseListAdapter<Delivery> {

    public LogisticsListAdapter(Context context) {
        super(context, R.layout.item_logistice);
    }

    @Override
    protected void convert(ViewHolder holder, Delivery item, int position) {
        if (ObjectUtils.isNotEmpty(item)) {
            // The vw_empty view is shown before every row except the one at position 0.
            holder.setVisible(R.id.vw_empty, position != 0);
            // Without a waybill number, the line shows status_package in the waybill_number
            // colour. With one, it shows the number through the waybill_number format in
            // colorAccent.
            if (ObjectUtils.isEmpty(item.getOd())) {
                holder.setText(R.id.tv_order, mContext.getString(R.string.status_package));
                holder.setTextColor(R.id.tv_order, mContext.getResources().getColor(R.color.waybill_number));
            } else {
                holder.setText(R.id.tv_order, mContext.getString(R.string.waybill_number, item.getOd()));
                holder.setTextColor(R.id.tv_order, mContext.getResources().getColor(R.color.colorAccent));
            }
            holder.setText(R.id.tv_name, item.getRe());
            // The four address parts are joined in the order getPr, getCi, getCo, getDe, with no
            // separator between them.
            holder.setText(R.id.tv_address, item.getPr() + item.getCi() + item.getCo() + item.getDe());
            holder.setText(R.id.tv_number, item.getTl());
            holder.setText(R.id.tv_time, mContext.getString(R.string.apply_time, item.getDt()));
            LinearLayout linearLayout = holder.getView(R.id.ll_goods);
            // Cleared first because a reused holder still holds the previous item's goods. Goods
            // rows are added only when the context is an Activity, which ViewFactory.createGoodsView
            // requires.
            linearLayout.removeAllViews();
            for (DeliveryGoods goodsBean : item.getCrs()) {
                if (ObjectUtils.isNotEmpty(goodsBean) && mContext instanceof Activity) {
                    linearLayout.addView(ViewFactory.createGoodsView((Activity) mContext, goodsBean.getNm(), goodsBean.getDt(), goodsBean.getCv()));
                }
            }
        }
    }

}
