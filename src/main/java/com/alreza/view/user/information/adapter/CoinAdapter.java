/*
 * Binds each IntegralBean into an item_coin row: getNm and getDt fill the name and time views, and
 * getPo is shown with a sign prefix and a colour picked by its sign.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;

import com.alreza.R;
import com.alreza.bean.resp.IntegralBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

public class CoinAdapter extends BaseInfoAdapter<IntegralBean> {

    public CoinAdapter(Context context) {
        super(context, R.layout.item_coin);
    }

    @Override
    protected void convert(ViewHolder holder, IntegralBean coin, int position) {
        if (ObjectUtils.notEmpty(coin)) {
            holder.setText(R.id.tv_name, coin.getNm());
            holder.setText(R.id.tv_time, coin.getDt());
            // A positive value gets "+" (5 → "+5"), zero gets "-" and shows "-0", and a negative
            // value keeps its own minus (-3 → "-3").
            holder.setText(R.id.tv_coin, (coin.getPo() > 0 ? "+" : coin.getPo() == 0 ? "-" : "") + coin.getPo() + "");
            // Only positive amounts use record_success; zero and negative both use coin_fail.
            holder.setTextColor(R.id.tv_coin, mContext.getResources().getColor(coin.getPo() > 0 ? R.color.record_success : R.color.coin_fail));
        }
    }
}
