/*
 * Binds each RechargeBean into an item_recharge row, with rechargeType deciding which amount,
 * price and icon are shown. Because rows are recycled, each branch sets both views of a pair
 * (tv_recharge/tv_recharge_two, ic_short/ic_long), so nothing from an earlier bean is left behind.
 */
package com.alreza.view.user.information.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.app.GlideApp;
import com.alreza.bean.resp.RechargeBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import com.core.lib.util.ObjectUtils;

public class RechargeListAdapter extends BaseListAdapter<RechargeBean> {

    /**
     * 0 shows getCoin priced by getCost; any other value shows getBean priced by getCoin.
     */
    private int rechargeType;
    private DecimalFormat priceFormat;
    private Activity activity;

    public RechargeListAdapter(Activity activity, int rechargeType) {
        super(activity, R.layout.item_recharge);
        this.rechargeType = rechargeType;
        this.activity = activity;
        // FLOOR with 0.# truncates to one decimal: 6.99 gives 6.9, and 6.0 gives 6.
        priceFormat = new DecimalFormat("0.#");
        priceFormat.setRoundingMode(RoundingMode.FLOOR);
    }

    @Override
    protected void convert(ViewHolder holder, RechargeBean bean, int position) {
        if (ObjectUtils.isNotEmpty(bean)) {
            // && binds before ||, so the amount goes in tv_recharge when type 0 has no rk or type
            // 1 has no send, and otherwise in tv_recharge_two.
            if (rechargeType == 0 && ObjectUtils.isEmpty(bean.getRk())||1==rechargeType &&ObjectUtils.isEmpty(bean.getSend())) {
                holder.setText(R.id.tv_recharge, (rechargeType == 0 ? bean.getCoin() : bean.getBean()) + "");
                holder.setText(R.id.tv_recharge_two,  "");
            } else {
                holder.setText(R.id.tv_recharge, "");
                holder.setText(R.id.tv_recharge_two,  (rechargeType == 0 ? bean.getCoin() : bean.getBean()) + "");
            }
            holder.setText(R.id.tv_deliver, ObjectUtils.isNotEmpty(bean.getRk())? bean.getRk() : bean.getSend() + "");
            // The label is shown only when rk is non-empty, so a send value is set but stays
            // hidden.
            holder.setVisible(R.id.tv_deliver, ObjectUtils.isNotEmpty(bean.getRk()));

            holder.setText(R.id.tv_money, rechargeType == 0 ? mContext.getString(R.string.show_money_buy, priceFormat.format(bean.getCost())) : mContext.getString(R.string.show_coin_buy, priceFormat.format(bean.getCoin())));
            // Type 0 matches when the adapter position equals the data count (5 items, position
            // 5), and type 1 at the last index (position 4).
            if (isLast && ((getDatas().size() == holder.getAdapterPosition() && rechargeType == 0) ||
                    (1 == rechargeType && getDatas().size() - 1 == holder.getAdapterPosition()))) {
                holder.setVisible(R.id.ic_short, false);
                holder.setVisible(R.id.ic_long, true);
            } else {
                holder.setVisible(R.id.ic_short, true);
                holder.setVisible(R.id.ic_long, false);
            }

            if (ObjectUtils.isEmpty(bean.getIg())) {
                holder.setVisible(R.id.iv_coin_status, false);
            } else {
                holder.setVisible(R.id.iv_coin_status, true);
                GlideApp.with(mContext).load(bean.getIg()).into((ImageView) holder.getView(R.id.iv_coin_status));
            }
            GlideApp.with(mContext).load(rechargeType == 0 ? R.drawable.recharge_coin : R.drawable.recharge_coin_game).into((ImageView) holder.getView(R.id.iv_coin));
        }
    }
}
