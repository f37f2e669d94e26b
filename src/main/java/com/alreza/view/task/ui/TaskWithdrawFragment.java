/*
 * Shows the withdrawal screen for one pay type, passed in as an int argument. Type 3 selects the
 * Alipay icon and binding fields, and other types the WeChat ones. initLoading shows the cached
 * balance and posts a request for withdrawal items; each item becomes a radio button, and tapping
 * one stores it as selectedItem and shows its coin amount. loadData fills the binding row from the
 * cached account. The withdraw action runs submitWithdraw, which checks account, phone, binding
 * and selection in that order before posting the order, and on success opens the result screen and
 * finishes the host activity.
 */
package com.alreza.view.task.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.ui.BaseLoadingFragment;
import com.alreza.bean.resp.CoinSummary;
import com.alreza.bean.resp.AccountBean;
import com.alreza.bean.resp.ItemListResponse;
import com.alreza.bean.resp.RemarkListBean;
import com.alreza.bean.resp.ShopItem;
import com.alreza.bean.resp.TaskGroupListBean;
import com.alreza.common.util.TaskUtils;
import com.alreza.common.widget.GridRadioGroup;
import com.alreza.common.widget.ProgressMessageDialog;
import com.alreza.view.task.contract.TaskView;
import com.alreza.view.task.presenter.TaskPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Withdrawal form that implements TaskView but fetches its data straight over HttpClient.
 */
public class TaskWithdrawFragment extends BaseLoadingFragment implements View.OnClickListener, TaskView {

    private static final String ARG_TYPE = "";
    private ImageView payIcon;
    private TextView payText;
    private TextView balanceText;
    private GridRadioGroup withdrawLayout;
    private TextView amountText;

    /**
     * Null until an item button is tapped; submitWithdraw refuses to post until one is set.
     */
    private ShopItem selectedItem;
    /**
     * Read from the arguments, defaulting to 0. Only 2 and 3 get a binding check in
     * submitWithdraw, and only 2 is sent as ty 0.
     */
    private int payType;

    /**
     * Stores the type in the fragment arguments, which Android restores when the fragment is
     * recreated.
     */
    public static TaskWithdrawFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        TaskWithdrawFragment fragment = new TaskWithdrawFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_exchange_item);
        Bundle arguments = getArguments();
        if (ObjectUtils.isNotNull(arguments)) {
            // Stays 0 when the key is absent.
            payType = arguments.getInt(ARG_TYPE, 0);
        }
    }

    @Override
    protected void initView() {
        subscribeBusEvents();

        payIcon = (ImageView) findView(R.id.tv_pay_icon);
        // The icon follows the same test on 3 as the binding text in loadData.
        payIcon.setImageDrawable(getResources().getDrawable(payType == 3 ? R.drawable.binding_alipay : R.drawable.binding_wechat));
        payText = (TextView) findView(R.id.tv_pay_text);
        balanceText = (TextView) findView(R.id.tv_balance_text);
        withdrawLayout = (GridRadioGroup) findView(R.id.withdraw_layout);
        amountText = (TextView) findView(R.id.tv_withdraw_amount);

        // The bind row is routed through navigateByViewId to the binding screen for the current
        // payType.
        findView(R.id.ll_bind_container).setOnClickListener(this);
        findView(R.id.tv_withdraw_action).setOnClickListener(this);
    }

    @Override
    protected void initLoading() {
        CoinSummary entity = AppSettings.getCoinSummary();
        // Reads the cached coin summary and renders the balance string as HTML.
        balanceText.setText(Html.fromHtml(getString(R.string.task_exchange_balance_text, String.valueOf(entity.getUsco()))));

        // Not cancelable; each callback dismisses it, so a finished request never leaves it
        // showing.
        final ProgressMessageDialog dialog = ProgressMessageDialog.showCancelable(getContext(), null, null, false);

        Map<String, Object> param = new HashMap<>();
        // The only request parameter is proid from the cached token data.
        param.put("proid", AppSettings.getTaskTokenData().getProid());

        HttpClient.postJsonWithUserToken("https://api.app.example/api/Config/WithdrawalItem", JSON.toJSONString(param), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onSuccess2(HttpResponse baseResponse) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                // Empty data or an empty list leaves the group with no buttons, so nothing can be
                // selected and submitting shows the empty-amount toast.
                if (ObjectUtils.isNotEmpty(baseResponse.getData())) {
                    ItemListResponse response = JSON.parseObject(baseResponse.getData(), ItemListResponse.class);
                    if (response != null && response.getList() != null && response.getList().size() > 0) {
                        for (final ShopItem item : response.getList()) {
                            // Inflated with attachToRoot false so it gets the group's layout
                            // params, then added explicitly below.
                            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.activity_task_withdraw_item, withdrawLayout,
                                    false);
                            String costText = TaskUtils.formatAmount(item.getCost());
                            // The text is the formatted cost, a newline, then rk. The span runs
                            // from the end of the cost to the end, shrinking the newline and
                            // remark to 65%. For cost "10" and rk "a", the text is "10\na" and the
                            // span covers indices 2 to 4.
                            SpannableString spannableString = new SpannableString(costText + "\n" + item.getRk());
                            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.65f);
                            spannableString.setSpan(sizeSpan, costText.length(), spannableString.length(),
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            button.setText(spannableString);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Captures the final loop item, so each button selects its own
                                    // entry. The amount line shows item.getCoin, not the cost.
                                    selectedItem = item;
                                    amountText.setText(Html.fromHtml(getString(R.string.task_withdraw_amount_text, String.valueOf(item.getCoin()))));
                                    amountText.setVisibility(View.VISIBLE);
                                }
                            });
                            withdrawLayout.addView(button);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }

        }));

    }

    @Override
    protected void loadData() {
        super.loadData();
        AccountBean accountBean = AppSettings.getTaskUserData();
        String payString;
        // For type 3: the Alipay id and name when an Alipay id is bound, else a bind prompt. For
        // other types: the WeChat name when an openid is present, else a bind prompt.
        if (payType == 3) {
            payString = accountBean == null || TextUtils.isEmpty(accountBean.getAliid()) ? getString(R.string.task_exchange_bind_text,
                    getString(R.string.task_user_cash_alipay)) : accountBean.getAliid() + " " + accountBean.getAlinm();
        } else {
            payString = accountBean == null || TextUtils.isEmpty(accountBean.getOpenid()) ? getString(R.string.task_exchange_bind_text,
                    getString(R.string.task_user_cash_wechat)) : accountBean.getWxnm();
        }
        payText.setText(payString);
    }

    @Override
    protected void onBusEvent(BaseEvent event) {

    }

    protected TaskPresenter newPresenter() {
        return new TaskPresenter();
    }

    /**
     * Only ll_bind_container is specific to this screen; it opens binding for the current payType.
     * The other cases repeat the main fragment's routes.
     */
    private void navigateByViewId(int viewId) {
        switch (viewId) {
            case R.id.tv_current_total_coin_layout:
            case R.id.tv_month_total_coin_layout:
            case R.id.tv_toady_total_coin_layout:
                TaskListActivity.start(getActivity(), 24);
                break;
            case R.id.tv_acquire_total_title:
            case R.id.tv_acquire_total:
                TaskListActivity.start(getActivity(), 25);
                break;
            case R.id.iv_task_draw_money:
                TaskExchangeActivity.start(getActivity());
                break;
            case R.id.iv_task_notify:
                TaskListActivity.start(getActivity(), 23);
                break;
            case R.id.ll_bind_container:
                TaskBindActivity.start(getActivity(), payType);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The withdraw button submits; every other registered view goes through navigateByViewId.
        switch (v.getId()) {
            case R.id.tv_withdraw_action:
                submitWithdraw();
                break;
            default:
                navigateByViewId(v.getId());
                break;
        }
    }

    @Override
    protected void onFragmentDestroy() {
        super.onFragmentDestroy();
        ((TaskPresenter) getPresenter()).release();
    }

    /**
     * These TaskView callbacks are left empty, since this screen takes its data from AppSettings
     * and its own requests.
     */
    @Override
    public void showUser() {

    }

    @Override
    public void showCoin() {

    }

    @Override
    public void showCashTop(RemarkListBean list) {

    }

    @Override
    public void showTaskList(TaskGroupListBean list) {

    }

    @Override
    public void showResult(int type) {

    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * The first failing check shows a toast and stops: no account, no phone (getPh 0, which also
     * opens binding with 1), a type 2 without openid, a type 3 without an Alipay id, and finally
     * no selected item.
     */
    private void submitWithdraw() {
        final AccountBean accountBean = AppSettings.getTaskUserData();
        if (accountBean == null) {
            ToastUtils.show(R.string.task_bind_error_server);
        } else if (accountBean.getPh() == 0) {
            ToastUtils.show(R.string.task_bind_error_empty_phone);
            TaskBindActivity.start(getActivity(), 1);
        } else if (payType == 2 && TextUtils.isEmpty(accountBean.getOpenid())) {
            ToastUtils.show(R.string.task_bind_error_empty_bind_wenchat);
        } else if (payType == 3 && TextUtils.isEmpty(accountBean.getAliid())) {
            ToastUtils.show(R.string.task_bind_error_empty_bind_alipay);
        } else if (selectedItem == null) {
            ToastUtils.show(R.string.task_bind_error_empty_amount);
        } else {

            final ProgressMessageDialog dialog = ProgressMessageDialog.showCancelable(getContext(), null, null, false);

            Map<String, Object> param = new HashMap<>();
            param.put("proid", AppSettings.getTaskTokenData().getProid());
            // Sends the id of the chosen item, not its cost.
            param.put("id", selectedItem.getId());
            // 0 for WeChat, 1 for every other pay type
            param.put("ty", payType == 2 ? 0 : 1);

            // On success, the result screen gets the formatted cost, the channel name and the
            // account label: wxnm for type 2, the Alipay id otherwise. On failure, the server
            // message is toasted and the form stays open.
            HttpClient.postJsonWithUserToken("https://api.app.example/api/User/UnifiedOrder", JSON.toJSONString(param), new ApiCallback(new ApiCallback.Listener() {
                @Override
                public void onSuccess2(HttpResponse baseResponse) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    TaskExchangeResultActivity.start(getActivity(), TaskUtils.formatAmount(selectedItem.getCost()),
                            payType == 2 ? getString(R.string.task_user_cash_wechat) : getString(R.string.task_user_cash_alipay),
                            payType == 2 ? accountBean.getWxnm() : accountBean.getAliid());
                    // Closes the host activity, so going back from the result screen skips this
                    // form.
                    getActivity().finish();
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    ToastUtils.show(message);
                }

            }));
        }
    }
}
