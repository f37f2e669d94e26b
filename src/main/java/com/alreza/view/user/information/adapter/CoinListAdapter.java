/*
 * Binds coin or bean record items to rows, showing name, date and a signed amount colored by its
 * sign.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;

import com.alreza.R;
import com.alreza.bean.resp.CoinRecordItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

public class CoinListAdapter extends BaseListAdapter<CoinRecordItem> {

    private int coinType;

    public CoinListAdapter(Context context,int coinType) {
        super(context, R.layout.item_coin);
        this.coinType = coinType;
    }

    @Override
    protected void convert(ViewHolder holder, CoinRecordItem bean, int position) {
        if (ObjectUtils.isNotEmpty(bean)) {
            holder.setText(R.id.tv_name, bean.getName());
            holder.setText(R.id.tv_time, bean.getDate());
            // A coinType of 2 reads the coin field; any other value reads the bean field.
            int coinCount = this.coinType == 2? bean.getCoin() : bean.getBean();
            // A positive amount gets a "+" prefix (5 gives "+5"). Zero gets "-", giving "-0". A
            // negative amount keeps its own minus sign (-3 stays "-3").
            holder.setText(R.id.tv_coin, (coinCount>0?"+":(coinCount==0?"-":""))+ (coinCount) + "");
            // Only positive amounts use the success color; zero and negative amounts share the
            // other color.
            holder.setTextColor(R.id.tv_coin, mContext.getResources().getColor(coinCount > 0 ? R.color.record_success : R.color.coin_fail));
        }
    }
}
