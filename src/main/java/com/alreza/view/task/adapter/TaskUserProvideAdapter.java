/*
 * Binds one earnings record per row: its remark as title, its coin amount formatted into
 * task_earning_text, its date as time, and the iv_st marker.
 */
package com.alreza.view.task.adapter;

import android.content.Context;
import android.view.View;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.TradeRecord;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 任务中心收益适配器
 */
public class TaskUserProvideAdapter extends BaseInfoAdapter<TradeRecord> {

    public TaskUserProvideAdapter(Context context) {
        super(context, R.layout.item_task_user_provide);
    }

    @Override
    protected void convert(ViewHolder vh, TradeRecord record, int position) {
        if (ObjectUtils.isNotEmpty(record)) {
            Context context = vh.getConvertView().getContext();
            vh.setText(R.id.tv_title, record.getRm());
            // The coin value is turned into text with String.valueOf before formatting, so the
            // format string receives, for example, "15" for 15 coins.
            vh.setText(R.id.tv_content, context.getString(R.string.task_earning_text, String.valueOf(record.getCoin())));
            vh.setText(R.id.tv_time, record.getDt());
            // The marker is shown when isSt is false and hidden when it is true.
            vh.getView(R.id.iv_st).setVisibility(record.isSt() ? View.GONE : View.VISIBLE);
        }
    }
}
