package com.alreza.view.user.information.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.core.lib.helper.Helper;
import com.alreza.R;
import com.alreza.bean.resp.GoodsBean;
import com.alreza.bean.resp.NewDollBean;
import com.alreza.common.helper.ViewHelper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class LogisticsListAdapter extends BaseListAdapter<NewDollBean> {

    public LogisticsListAdapter(Context context) {
        super(context, R.layout.item_logistice);
    }

    @Override
    protected void a(ViewHolder holder, NewDollBean item, int position) {
        if (Helper.isNotEmpty(item)) {
            // The vw_empty spacer shows on every row except the first.
            holder.setVisible(R.id.vw_empty, position != 0);
            // Without a waybill number the row shows status_package in the waybill_number colour
            // instead of the number.
            if (Helper.isEmpty(item.getOd())) {
                holder.setText(R.id.tv_order, a.getString(R.string.status_package));
                holder.setTextColor(R.id.tv_order, a.getResources().getColor(R.color.waybill_number));
            } else {
                holder.setText(R.id.tv_order, a.getString(R.string.waybill_number, item.getOd()));
                holder.setTextColor(R.id.tv_order, a.getResources().getColor(R.color.colorAccent));
            }
            holder.setText(R.id.tv_name, item.getRe());
            // Address parts are joined with no separator.
            holder.setText(R.id.tv_address, item.getPr() + item.getCi() + item.getCo() + item.getDe());
            holder.setText(R.id.tv_number, item.getTl());
            holder.setText(R.id.tv_time, a.getString(R.string.apply_time, item.getDt()));
            LinearLayout linearLayout = holder.getView(R.id.ll_goods);
            // Cleared first because a reused holder still holds the previous item's goods. Goods
            // rows are added only when the context is an Activity, which ViewHelper.addGoods
            // requires.
            linearLayout.removeAllViews();
            for (GoodsBean goodsBean : item.getCrs()) {
                if (Helper.isNotEmpty(goodsBean) && a instanceof Activity) {
                    linearLayout.addView(ViewHelper.addGoods((Activity) a, goodsBean.getNm(), goodsBean.getDt(), goodsBean.getCv()));
                }
            }
        }
    }

}
