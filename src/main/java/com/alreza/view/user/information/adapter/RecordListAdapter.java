/*
 * Binds each GrabRecord into an item_record row: name, date and cover always, and the result and
 * coin lines only when showResults was set in the constructor. Otherwise those views keep whatever
 * the layout or a recycled row left in them.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.bean.resp.GrabRecord;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

public class RecordListAdapter extends BaseListAdapter<GrabRecord> {
    private boolean showResults;

    public RecordListAdapter(Context context, boolean showResults) {
        super(context, R.layout.item_record);
        this.showResults = showResults;
    }

    @Override
    protected void convert(ViewHolder holder, GrabRecord bean, int position) {
        if (ObjectUtils.isNotEmpty(bean)) {
            holder.setText(R.id.tv_name, bean.getName());
            holder.setText(R.id.tv_time, bean.getDate());
            ImageLoader.loadSmallImage(mContext, bean.getCover(), (ImageView) holder.getView(R.id.iv_gift));
            if (showResults) {
                // Status 1 means success for both the text and the color; any other value is
                // failure.
                holder.setText(R.id.tv_results, mContext.getString(1 == bean.getStatus() ? R.string.grab_success : R.string.grab_fail));
                holder.setTextColor(R.id.tv_results, mContext.getResources().getColor(1 == bean.getStatus() ? R.color.record_success : R.color.record_fail));
                // Prefix example: 5 gives +5, 0 gives -0, and -3 keeps its own sign. ut 1 picks
                // show_game_has, else show_money_has.
                holder.setText(R.id.tv_coin, mContext.getString(1 == bean.getUt() ?R.string.show_game_has: R.string.show_money_has , (bean.getCoin() > 0 ? "+" : (bean.getCoin() == 0 ? "-" : "")) + bean.getCoin() + ""));
            }
        }
    }
}
