package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.core.lib.helper.Helper;
import com.alreza.R;
import com.alreza.bean.resp.RecordBean;
import com.alreza.common.helper.GlideHelper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class RecordListAdapter extends BaseListAdapter<RecordBean> {
    private boolean showResults;

    public RecordListAdapter(Context context, boolean showResults) {
        super(context, R.layout.item_record);
        this.showResults = showResults;
    }

    @Override
    protected void bindItem(ViewHolder holder, RecordBean bean, int position) {
        if (Helper.isNotEmpty(bean)) {
            holder.setText(R.id.tv_name, bean.getName());
            holder.setText(R.id.tv_time, bean.getDate());
            GlideHelper.showPic(context, bean.getCover(), (ImageView) holder.getView(R.id.iv_gift));
            // Result text, colour and coin line are filled only when showResults is set. Otherwise
            // the layout defaults stay.
            if (showResults) {
                holder.setText(R.id.tv_results, context.getString(1 == bean.getStatus() ? R.string.grab_success : R.string.grab_fail));
                holder.setTextColor(R.id.tv_results, context.getResources().getColor(1 == bean.getStatus() ? R.color.record_success : R.color.record_fail));
                // Sign prefix: a positive coin value gets "+", zero gets "-", and a negative value
                // keeps its own minus. So 5 shows "+5", 0 shows "-0" and -3 shows "-3".
                holder.setText(R.id.tv_coin, context.getString(1 == bean.getUt() ?R.string.show_game_has: R.string.show_money_has , (bean.getCoin() > 0 ? "+" : (bean.getCoin() == 0 ? "-" : "")) + bean.getCoin() + ""));
            }
        }
    }
}
