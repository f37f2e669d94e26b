/*
 * Lists coin or bean transaction records, each with a name, a date and a signed, coloured amount.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;

import com.alreza.R;
import com.alreza.bean.resp.CoinRecordItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

public class CoinRecordAdapter extends BaseInfoAdapter<CoinRecordItem> {
    /**
     * Fixed at construction; convert compares it against 2 for every row.
     */
    private int recordType;

    public CoinRecordAdapter(Context context, int recordType) {
        super(context, R.layout.item_coin);
        this.recordType = recordType;
    }

    @Override
    protected void convert(ViewHolder holder, CoinRecordItem coinRecordItem, int position) {
        if (ObjectUtils.isNotEmpty(coinRecordItem)) {
            holder.setText(R.id.tv_name, coinRecordItem.getName());
            holder.setText(R.id.tv_time, coinRecordItem.getDate());
            int bean = recordType == 2 ?
                    coinRecordItem.getCoin() : coinRecordItem.getBean();// 类型为2时取coin，否则取bean
            // Positive amounts get a plus sign (5 shows "+5"). Zero gets a minus prefix, so it
            // shows "-0". Negative amounts print their own sign (-3 shows "-3").
            holder.setText(R.id.tv_coin,bean > 0 ? "+" + bean + "" : bean == 0 ? "-" + bean + "" : bean + "");
            // Only positive amounts use record_success; zero and negative amounts share coin_fail.
            holder.setTextColor(R.id.tv_coin, mContext.getResources().getColor(bean > 0 ?
                    R.color.record_success : R.color.coin_fail));
        }
    }
}
