/*
 * Binds one user message per row, copying its tp, ct and dt values straight into the title,
 * content and time text views.
 */
package com.alreza.view.task.adapter;

import android.content.Context;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.UserMessageBean;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 任务中心-我的消息适配器
 */
public class TaskUserMessageAdapter extends BaseInfoAdapter<UserMessageBean> {

    /**
     * Every row uses item_task_user_message; there is only one view type.
     */
    public TaskUserMessageAdapter(Context context) {
        super(context, R.layout.item_task_user_message);
    }

    @Override
    protected void convert(ViewHolder vh, UserMessageBean message, int position) {
        if (ObjectUtils.isNotEmpty(message)) {
            vh.setText(R.id.tv_title, message.getTp());
            vh.setText(R.id.tv_content, message.getCt());
            vh.setText(R.id.tv_time, message.getDt());
        }
    }
}
