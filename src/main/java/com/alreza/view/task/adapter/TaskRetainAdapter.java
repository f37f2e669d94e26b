/*
 * Binds retention task pages: each page row shows its title and rebuilds a container with one
 * inflated item_task_sub view per sub-task. Tapping a sub-task opens TaskDetailActivity in retain
 * mode with the shared TaskUtils.currentTid, the sub-task's sid and orid, and the page's tm.
 */
package com.alreza.view.task.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.TaskSubItemBean;
import com.alreza.bean.resp.TaskPageBean;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.TaskUtils;
import com.alreza.view.task.ui.TaskDetailActivity;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 任务挽留版本适配器
 */
public class TaskRetainAdapter extends BaseInfoAdapter<TaskPageBean> {

    /**
     * Each row uses item_task_retain_sub; the sub-task views inside it are inflated anew on every
     * bind.
     */
    public TaskRetainAdapter(Context context) {
        super(context, R.layout.item_task_retain_sub);
    }

    @Override
    protected void convert(ViewHolder vh, final TaskPageBean bean, int position) {
        if (ObjectUtils.isNotEmpty(bean)) {
            // This context is cast to Activity when a sub-task is tapped, so the list must live in
            // an Activity.
            final Context context = vh.getConvertView().getContext();
            //任务标题
            TextView task_title = (TextView) vh.getView(R.id.task_title);
            task_title.setText(bean.getTmrm());
            //任务容器
            ViewGroup task_container = (ViewGroup) vh.getView(R.id.item_container);
            task_container.removeAllViews();//清空避免复用状态错乱
            //任务子项
            for (final TaskSubItemBean item : bean.getTask()) {
                // Inflating against the convert view with attachToRoot false gives the child
                // layout params without attaching it there; it is added to task_container below.
                View item_root =
                    LayoutInflater.from(context).inflate(R.layout.item_task_sub, (ViewGroup) vh.getConvertView(), false);
                ((TextView) item_root.findViewById(R.id.task_name)).setText(item.getSnm());
                ((TextView) item_root.findViewById(R.id.task_content)).setText(item.getRm());
                ((TextView) item_root.findViewById(R.id.task_coin)).setText("+" + item.getSco());
                ImageView icon = (ImageView) item_root.findViewById(R.id.task_icon);
                ImageLoader.loadImage(context, item.getImg(), icon);

                // The listener captures both item and the page bean, so the detail screen receives
                // the sid, orid and tm bound at this time, while currentTid is read when the tap
                // happens.
                item_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转任务详情页
                        TaskDetailActivity.startRetain((Activity) context, TaskUtils.currentTid, item.getSid(),
                            item.getOrid(), bean.getTm());
                    }
                });

                task_container.addView(item_root);
            }
        }
    }
}
