/*
 * Binds RechargeBean offers into item_recharge rows for one of two currencies chosen by type: 0
 * shows getCoin priced by getCost, and 1 shows getBean priced in getCoin. The amount goes into one
 * of two text views depending on whether the offer has extra text. A badge image loads from getIg
 * when present, and the currency icon is a drawable picked by type.
 */
package com.alreza.view.user.information.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.app.GlideWrapper;
import com.alreza.bean.resp.RechargeBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import com.core.lib.util.ObjectUtils;

/**
 * 充值列表，兼容娃娃币和游戏金币
 */

public class RechargeAdapter extends BaseInfoAdapter<RechargeBean> {
    private Activity activity;
    /**
     * The "0.#" pattern with FLOOR keeps at most one decimal and truncates instead of rounding:
     * 6.99 formats as "6.9" and 6.0 as "6".
     */
    private DecimalFormat priceFormat;
    /**
     * 0 selects the getCoin/getCost layout and 1 the getBean/getCoin layout; both the text and
     * divider logic branch on it.
     */
    private int type;

    public RechargeAdapter(Activity context, int type) {
        super(context, R.layout.item_recharge);
        this.type = type;
        this.activity = context;
        priceFormat = new DecimalFormat("0.#");
        priceFormat.setRoundingMode(RoundingMode.FLOOR);
    }

    @Override
    protected void convert(ViewHolder holder, RechargeBean recharge, int position) {
        if (ObjectUtils.notEmpty(recharge)) {
            // For type 0, an empty getRk puts the amount in tv_recharge and clears
            // tv_recharge_two, and a non-empty getRk swaps them. For type 1, the choice follows
            // ObjectUtils.isEmpty on getSend boxed as an Integer instead.
            if ((type == 0 && ObjectUtils.isEmpty(recharge.getRk())) || (1 == type && ObjectUtils.isEmpty(Integer.valueOf(recharge.getSend())))) {
                holder.setText(R.id.tv_recharge, (type == 0 ? recharge.getCoin() : recharge.getBean()) + "");
                holder.setText(R.id.tv_recharge_two, "");
            } else {
                holder.setText(R.id.tv_recharge, "");
                holder.setText(R.id.tv_recharge_two, (type == 0 ? recharge.getCoin() : recharge.getBean()) + "");
            }
            holder.setText(R.id.tv_deliver, ObjectUtils.notEmpty(recharge.getRk())?recharge.getRk():""+recharge.getSend());
            // The deliver view is visible only when getRk is non-empty, whatever text was set on
            // the line above.
            holder.setVisible(R.id.tv_deliver,ObjectUtils.notEmpty(recharge.getRk()));
            holder.setText(R.id.tv_money,type == 0 ? mContext.getString(R.string.show_money_buy, priceFormat.format(recharge.getCost())) : mContext.getString(R.string.show_coin_buy, priceFormat.format(recharge.getCoin())));
            // the last item shows the long divider
            if (editable && ((getDatas().size() == holder.getAdapterPosition() && type == 0)||(1 == type && getDatas().size() - 1 == holder.getAdapterPosition()))) {
                holder.setVisible(R.id.ic_short, false);
                holder.setVisible(R.id.ic_long, true);
            } else {
                holder.setVisible(R.id.ic_short, true);
                holder.setVisible(R.id.ic_long, false);
            }
            // Hidden when getIg is empty, so a recycled row does not keep the previous offer's
            // badge visible.
            if (ObjectUtils.isEmpty(recharge.getIg())) {
                holder.setVisible(R.id.iv_coin_status, false);
            } else {
                holder.setVisible(R.id.iv_coin_status, true);
                GlideWrapper.with(mContext).load(recharge.getIg()).into((ImageView) holder.getView(R.id.iv_coin_status));
            }
            // Loaded through GlideWrapper by drawable resource id on every bind, so the icon
            // always matches the adapter's type.
            GlideWrapper.with(mContext).load(Integer.valueOf(type == 0 ? R.drawable.recharge_coin : R.drawable.recharge_coin_game)).into((ImageView) holder.getView(R.id.iv_coin));
        }
    }
}
