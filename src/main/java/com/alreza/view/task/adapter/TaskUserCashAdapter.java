/*
 * Lists withdrawal orders and lets the user cancel a pending one. convert fills the title from
 * buildCashContent, the status through TaskUtils.getCashStatusText and the optional time fields,
 * and shows the cancel button only for status 0. Confirming the cancel dialog posts the order id
 * with the user token. On success, a TaskEvent of type 1 carrying that id is posted on RxBus for
 * listeners elsewhere; the row itself is not changed here.
 */
package com.alreza.view.task.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.event.TaskEvent;
import com.alreza.bean.resp.OrderBean;
import com.alreza.common.util.TaskUtils;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务中心-提现记录适配器
 */
public class TaskUserCashAdapter extends BaseInfoAdapter<OrderBean> {

    public TaskUserCashAdapter(Context context) {
        super(context, R.layout.item_task_user_cash);
    }

    @Override
    protected void convert(ViewHolder vh, final OrderBean order, int position) {
        if (ObjectUtils.isNotEmpty(order)) {
            final TextView cash_title = (TextView) vh.getView(R.id.tv_title);
            // The title string is parsed as HTML, so markup in task_user_cash_content is rendered.
            cash_title.setText(Html.fromHtml(buildCashContent(vh.itemView.getContext(), order.getTp(), order.getCost())));
            vh.setText(R.id.tv_status, TaskUtils.getCashStatusText(order.getSt()));
            // A missing plan time removes its view entirely, while a missing apply time below uses
            // INVISIBLE and keeps its space in the layout.
            if (TextUtils.isEmpty(order.getAt())) {
                vh.getView(R.id.tv_plan_time).setVisibility(View.GONE);
            } else {
                vh.setText(R.id.tv_plan_time, order.getAt());
                vh.getView(R.id.tv_plan_time).setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(order.getDt())) {
                vh.getView(R.id.tv_apply_time).setVisibility(View.INVISIBLE);
            } else {
                vh.setText(R.id.tv_apply_time, order.getDt());
                vh.getView(R.id.tv_apply_time).setVisibility(View.VISIBLE);
            }

            final TextView cash_cancel = (TextView) vh.getView(R.id.iv_task_cash_cancel);
            // Status 0 is the only state offering cancellation; status 3 shows the
            // iv_task_cash_cancel_res view instead, and other states show neither.
            cash_cancel.setVisibility(order.getSt() == 0 ? View.VISIBLE : View.GONE);
            vh.getView(R.id.iv_task_cash_cancel_res).setVisibility(order.getSt() == 3 ? View.VISIBLE : View.GONE);

            //取消提现申请
            cash_cancel.setOnClickListener(new View.OnClickListener() {
                // The listener is set on every bind, although the button is visible only for
                // status 0; it captures the order bound to this row at the time.
                @Override
                public void onClick(final View v) {
                    // Any Throwable while building or showing the dialog is caught and only
                    // printed, so a failure there leaves the row as it is.
                    try {
                        final Context context = v.getContext();
                        new com.lxj.xpopup.XPopup.Builder(context)
                            .asConfirm(context.getString(R.string.task_user_cash_cancel_title),
                                context.getString(R.string.task_user_cash_cancel_content),
                                context.getString(R.string.cancel), context.getString(R.string.ok),
                                new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // fastjson serialises this map into a JSON object with the
                                        // single key oid holding the order id.
                                        Map<String, Object> params = new HashMap<>();
                                        params.put("oid", order.getOid());//申请单ID
                                        HttpClient.postJsonWithUserToken("https://api.app.example/api/User/CashRevoke",
                                            JSON.toJSONString(params),
                                            new ApiCallback(new ApiCallback.Listener() {
                                                @Override
                                                public void onSuccess2(HttpResponse response) {
                                                    // The server message is shown only when present; the
                                                    // event below is posted after any success response,
                                                    // even a null one.
                                                    if (response != null) {
                                                        if (!TextUtils.isEmpty(response.getMessage())) {
                                                            ToastUtils.show(response.getMessage());
                                                        }
                                                    }
                                                    //取消成功后发送事件
                                                    TaskEvent event = new TaskEvent(1);
                                                    // The event carries the cancelled order's id, so
                                                    // listeners can tell which order changed.
                                                    event.id = order.getOid();
                                                    com.kw.rxbus.RxBus.getInstance().post(event);
                                                }

                                                @Override
                                                public void onFailure(int code, String msg) {
                                                    // A failure only shows the message; no event is
                                                    // posted.
                                                    ToastUtils.show(msg);
                                                }
                                            }));
                                    }
                                }, null, false).show();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 组合HTML文本
     * 0：微信 1：支付宝
     */
    private String buildCashContent(Context context, int type, String cost) {
        // type picks the channel label inserted into task_user_cash_content: 0 uses
        // task_user_cash_wechat, 1 uses task_user_cash_alipay, and anything else an empty label.
        // cost passes through unchanged, so type 1 with cost "10" formats the Alipay label
        // together with "10".
        return type == 0 ? context.getString(R.string.task_user_cash_content,
            context.getString(R.string.task_user_cash_wechat), cost)
            : type == 1 ? context.getString(R.string.task_user_cash_content,
                context.getString(R.string.task_user_cash_alipay), cost)
                : context.getString(R.string.task_user_cash_content, "", cost);
    }
}
