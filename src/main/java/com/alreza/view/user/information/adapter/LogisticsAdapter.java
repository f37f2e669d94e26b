package com.alreza.view.user.information.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.core.lib.utils.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.Delivery;
import com.alreza.bean.resp.DeliveryGoods;
import com.alreza.common.util.ViewFactory;
import com.zhy.a.a.a.c;

public class LogisticsAdapter extends BaseInfoAdapter<Delivery> {

    public LogisticsAdapter(Context context) {
        super(context, R.layout.item_logistice);
    }

    @Override
    protected void convert(c holder, Delivery delivery, int position) {
        if (ObjectUtils.notEmpty(delivery)) {
            // The spacer shows above every row but the first.
            holder.a(R.id.vw_empty, position != 0);
            // With no waybill number, the package-status text is shown in its own color.
            if (ObjectUtils.isEmpty((Object) delivery.getOd())) {
                holder.a(R.id.tv_order, context.getString(R.string.status_package));
                holder.d(R.id.tv_order, context.getResources().getColor(R.color.waybill_number));
            } else {
                holder.a(R.id.tv_order, context.getString(R.string.waybill_number, delivery.getOd()));
                holder.d(R.id.tv_order, context.getResources().getColor(R.color.colorAccent));
            }
            holder.a(R.id.tv_name, delivery.getRe());
            // Parts are joined with no separator. A null part appears as the text "null".
            holder.a(R.id.tv_address, delivery.getPr() + delivery.getCi() + delivery.getCo() + delivery.getDe());
            holder.a(R.id.tv_number, delivery.getTl());
            holder.a(R.id.tv_time, context.getString(R.string.apply_time, delivery.getDt()));


            LinearLayout linearLayout = holder.a(R.id.ll_goods);
            // Rows are recycled, so old goods views must go before adding, or they pile up.
            linearLayout.removeAllViews();
            for (DeliveryGoods goods : delivery.getCrs()) {
                // Goods views are only built when the context is an Activity; otherwise the list
                // stays empty.
                if (ObjectUtils.notEmpty(goods) && context instanceof Activity) {
                    linearLayout.addView(ViewFactory.createGoodsView((Activity) context, goods.getNm(), goods.getDt(), goods.getCv()));
                }
            }
        }
    }
}
