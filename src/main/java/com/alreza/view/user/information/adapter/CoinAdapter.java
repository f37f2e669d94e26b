package com.alreza.view.user.information.adapter;

import android.content.Context;

import com.core.lib.utils.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.CoinRecord;
import com.zhy.a.a.a.c;

public class CoinAdapter extends BaseInfoAdapter<CoinRecord> {

    public CoinAdapter(Context context) {
        super(context, R.layout.item_coin);
    }

    @Override
    protected void convert(c holder, CoinRecord coin, int position) {
        if (ObjectUtils.notEmpty(coin)) {
            holder.a(R.id.tv_name, coin.getNm());
            holder.a(R.id.tv_time, coin.getDt());
            // Positives get "+", zero shows "-0", negatives already carry their sign: 5 → "+5", 0
            // → "-0", -3 → "-3".
            holder.a(R.id.tv_coin, (coin.getPo() > 0 ? "+" : coin.getPo() == 0 ? "-" : "") + coin.getPo() + "");
            // Zero and negative values share the coin_fail color.
            holder.d(R.id.tv_coin, context.getResources().getColor(coin.getPo() > 0 ? R.color.record_success : R.color.coin_fail));
        }
    }
}
