/*
 * Binds one sub-task per row with its name, remark, "+" coin reward and icon. Tapping the row
 * opens TaskDetailActivity for that sub-task, pairing its sid with the task id held in
 * TaskUtils.currentTid at click time.
 */
package com.alreza.view.task.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.TaskSubItemBean;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.TaskUtils;
import com.alreza.view.task.ui.TaskDetailActivity;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 子任务列表适配器
 */
public class TaskSubAdapter extends BaseInfoAdapter<TaskSubItemBean> {

    public TaskSubAdapter(Context context) {
        super(context, R.layout.item_task_sub);
    }

    @Override
    protected void convert(ViewHolder vh, final TaskSubItemBean bean, int position) {
        if (ObjectUtils.isNotEmpty(bean)) {
            // This context is cast to Activity on click, so the adapter must be used with views in
            // an Activity.
            final Context context = vh.getConvertView().getContext();
            ((TextView) vh.getView(R.id.task_name)).setText(bean.getSnm());
            ((TextView) vh.getView(R.id.task_content)).setText(bean.getRm());
            ((TextView) vh.getView(R.id.task_coin)).setText("+" + bean.getSco());
            ImageView icon = (ImageView) vh.getView(R.id.task_icon);
            ImageLoader.loadImage(context, bean.getImg(), icon);

            vh.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskDetailActivity.startSubTask((Activity) context, TaskUtils.currentTid, bean.getSid());
                }
            });
        }
    }
}
