/*
 * Binds GrabRecord entries into item_record rows: name, date and a small cover image always. When
 * the showResult flag from the constructor is set, it also adds a success or failure label and a
 * signed amount.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.bean.resp.GrabRecord;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

public class GrabRecordAdapter extends BaseInfoAdapter<GrabRecord> {
    /**
     * Fixed for the adapter's lifetime; when false, tv_results and tv_coin are never set and keep
     * their layout defaults on every row.
     */
    private boolean showResult;

    public GrabRecordAdapter(Context context, boolean showResult) {
        super(context, R.layout.item_record);
        this.showResult = showResult;
    }

    @Override
    protected void convert(ViewHolder holder, GrabRecord grabRecord, int position) {
        if (ObjectUtils.notEmpty(grabRecord)) {
            holder.setText(R.id.tv_name, grabRecord.getName());
            holder.setText(R.id.tv_time, grabRecord.getDate());
            ImageLoader.loadSmallImage(mContext, grabRecord.getCover(), (ImageView) holder.getView(R.id.iv_gift));
            if (showResult) {
                // A getStatus of 1 shows grab_success in record_success colour; any other status
                // shows grab_fail in record_fail.
                holder.setText(R.id.tv_results, mContext.getString(1 == grabRecord.getStatus() ? R.string.grab_success : R.string.grab_fail));
                holder.setTextColor(R.id.tv_results, mContext.getResources().getColor(1 == grabRecord.getStatus() ? R.color.record_success : R.color.record_fail));
                // A getUt of 1 picks show_game_has, and anything else picks show_money_has. The
                // amount gets "+" when positive, "-" when zero (giving "-0"), and keeps its own
                // minus when negative.
                holder.setText(R.id.tv_coin, mContext.getString(1 == grabRecord.getUt() ? R.string.show_game_has : R.string.show_money_has, (grabRecord.getCoin() > 0 ? "+" : grabRecord.getCoin() == 0 ? "-" : "") + grabRecord.getCoin() + ""));
            }
        }
    }
}
