/*
 * Lets the user bind one payout account, chosen by the type passed to start: 1 phone number, 2
 * WeChat, 3 Alipay. initData reads that type, sets the title, shows the layouts and length limits
 * it needs and pre-fills fields from the cached AccountBean. Clicks lead to a phone verification
 * code request, a WeChat OAuth run whose result is kept in wechatInfo, or submitBind, which checks
 * the inputs for the type, posts them to the bind endpoint and, on success, writes them into the
 * cached AccountBean before closing. bindType and wechatInfo are the state shared by setup, the
 * OAuth callback and submission.
 */
package com.alreza.view.task.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.share.bean.WeixinUserInfo;
import com.core.lib.share.social.AppInstallChecker;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.ui.ShareTopCompatActivity;
import com.alreza.bean.resp.AccountBean;
import com.alreza.common.util.TaskUtils;
import com.alreza.common.widget.ProgressMessageDialog;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * No presenter is used: createPresenter returns null and every request is made directly from this
 * activity.
 */
public class TaskBindActivity extends ShareTopCompatActivity implements View.OnClickListener {

    private EditText firstInput;
    private EditText secondInput;
    private View secondLayout;
    /**
     * Stays 0 if the intent carries no type, which initData treats as invalid.
     */
    private int bindType = 0; //1 绑定手机号码  2 微信绑定  3 支付宝绑定
    private View wechatLayout;
    private View phoneCodeLayout;
    /**
     * Set only by a completed WeChat OAuth on this screen; while null, submitBind falls back to
     * the openid already cached in AccountBean.
     */
    private WeixinUserInfo wechatInfo;
    private TextView wechatTip;
    private View tipLayout;

    /**
     * The type travels as the "task_bind_type" int extra, and initData reads it back with the same
     * key.
     */
    public static void start(Activity context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("task_bind_type", type);
        ActivityLauncher.startActivity(context, TaskBindActivity.class, bundle, false);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_bind);
    }

    @Override
    protected void initView() {
        if (getWindow() != null) getWindow().setStatusBarColor(getResources().getColor(R.color.task_main_header_bg));
        setLeftIcon(R.drawable.nav_back);
        // tv_withdraw_action is the submit button for all three types.
        View view = findView(R.id.tv_withdraw_action);
        view.setOnClickListener(this);
        firstInput = (EditText) findView(R.id.et_user_input_first);
        secondInput = (EditText) findView(R.id.et_user_input_second);
        secondLayout = findView(R.id.second_layout);
        wechatLayout = findView(R.id.wechat_layout);
        wechatTip = (TextView) findView(R.id.wechat_layout_tip);
        wechatLayout.setOnClickListener(this);
        tipLayout = findView(R.id.tip_layout);
        phoneCodeLayout = findView(R.id.tv_phone_code);
        phoneCodeLayout.setOnClickListener(this);
    }

    @Override
    protected void onEvent(BaseEvent event) {

    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        if (ObjectUtils.isNotNull(intent)) {
            // Falls back to the field's current value 0 when the extra is missing.
            bindType = intent.getIntExtra("task_bind_type", bindType);
        }
        String title = null;
        // Any type other than 1, 2 or 3 leaves title null.
        switch (bindType) {
            case 1:
                title = getString(R.string.task_bind_title_phone);
                break;
            case 2:
                title = getString(R.string.task_bind_title_wechat);
                break;
            case 3:
                title = getString(R.string.task_bind_title_alipay);
                break;
        }

        // finish() does not return from this method, so the setup below still runs; an unknown
        // type ends up in the phone branch.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(R.string.task_bind_param_error);
            finish();
        }

        setTitle(title);
        // A fresh AccountBean is used when nothing is cached, so the getters below need no null
        // checks.
        AccountBean bean = AppSettings.getTaskUserData();
        if (bean == null) {
            bean = new AccountBean();
        }

        if (bindType == 3) { //支付宝
            wechatLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
            phoneCodeLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
            firstInput.setHint(R.string.task_bind_first_text_alipay);
            // The account field is capped at 50 characters; the second field is pre-filled from
            // alinm.
            firstInput.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(50) {
                    }
            });
            // Existing aliid and alinm values are shown for editing, with null turned into an
            // empty string.
            firstInput.setText(TextUtils.isEmpty(bean.getAliid()) ? "" : bean.getAliid());
            secondInput.setHint(R.string.task_bind_second_text_alipay);
            secondInput.setText(TextUtils.isEmpty(bean.getAlinm()) ? "" : bean.getAlinm());

        } else if (bindType == 2) { //微信
            wechatLayout.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            firstInput.setHint(R.string.task_bind_wechat_name);
            firstInput.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(50) {
                    }
            });
            wechatLayout.setOnClickListener(this);
            // A cached openid means WeChat was bound before, so its wxnm fills the field and the
            // tip shows success; otherwise the tip shows the OAuth error text.
            if (!TextUtils.isEmpty(bean.getOpenid())) {
                firstInput.setText(bean.getWxnm());
                wechatTip.setText(R.string.task_bind_wechat_success_tip);
            } else {
                wechatTip.setText(R.string.task_bind_error_oauth);
            }
        } else { //手机
            wechatLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
            phoneCodeLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.VISIBLE);
            firstInput.setHint(R.string.task_bind_phone_number);
            // Phone input is limited to 11 characters, and no pre-fill is done for this type.
            firstInput.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(11) {
                    }
            });
            // For the phone type the second field takes the verification code.
            secondInput.setHint(R.string.task_bind_phone_verify_code);

        }
    }

    @Override
    protected void onRightClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone_code:
                sendVerifyCode();
                break;
            case R.id.wechat_layout:
                bindWechat();
                break;

            case R.id.tv_withdraw_action:
                submitBind();
                break;
        }
    }

    /**
     * Builds the request body for bindType and returns with a toast at the first missing input, so
     * no progress dialog or request is started.
     */
    private void submitBind() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", bindType);
        final String firstText = firstInput.getText().toString().trim();
        final String secondText = secondInput.getText().toString().trim();

        switch (bindType) {
            case 1:
                if (ObjectUtils.isBlank(firstText)) {
                    ToastUtils.show(R.string.task_bind_error_empty_phone_num);
                    return;
                }
                if (ObjectUtils.isBlank(secondText)) {
                    ToastUtils.show(R.string.task_bind_error_empty_phone_code);
                    return;
                }
                params.put("tel", firstText);
                params.put("verify", secondText);
                break;
            case 2:
                AccountBean accountBean = AppSettings.getTaskUserData();
                // WeChat needs a typed name plus an openid from either this screen's OAuth or the
                // cached account; with neither, it stops with the OAuth error toast.
                if (ObjectUtils.isBlank(firstText)) {
                    ToastUtils.show(R.string.task_bind_error_empty_wechat_name);
                    return;
                }
                if (wechatInfo == null) {
                    if (accountBean == null || TextUtils.isEmpty(accountBean.getOpenid())) {
                        ToastUtils.show(R.string.task_bind_error_oauth);
                        return;
                    }
                }
                // rename carries the name the user typed, while name carries the WeChat account
                // name.
                params.put("rename", firstText);
                // Fresh OAuth data wins over the cache. A user bound earlier who did not
                // reauthorize sends the cached openid and wxnm; after reauthorizing, the new
                // openid, name and, if present, the icon URL as header are sent. accountBean is
                // non-null here because the check above returned otherwise.
                if (wechatInfo == null) {
                    params.put("oid", accountBean.getOpenid());
                    params.put("name", accountBean.getWxnm());
                }
                else {
                    params.put("oid", wechatInfo.getOpenid());
                    params.put("name", wechatInfo.getName());
                    if (!TextUtils.isEmpty(wechatInfo.getIconUrl())) {
                        params.put("header", wechatInfo.getIconUrl());
                    }
                }
                break;
            case 3:
                if (ObjectUtils.isBlank(firstText)) {
                    ToastUtils.show(R.string.task_bind_error_empty_alipay_account);
                    return;
                }
                if (ObjectUtils.isBlank(secondText)) {
                    ToastUtils.show(R.string.task_bind_error_empty_alipay_name);
                    return;
                }
                params.put("aliid", firstText);
                params.put("alinm", secondText);
                break;
            // Reached only for a type other than 1, 2 or 3.
            default:
                ToastUtils.show(R.string.task_bind_error_server);
                return;
        }
        // The progress dialog appears only after validation passed, and both callbacks dismiss it.
        final ProgressMessageDialog progressDialog = ProgressMessageDialog.showCancelable(TaskBindActivity.this, null, null, false);
        String json = JSON.toJSONString(params);
        String apiUrl = "https://api.service.example/api/User/bind";
        HttpClient.postJsonWithUserToken(apiUrl, json, new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(final int errorCode, final String errorMessage) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The server's error text is shown as is, and the screen stays open for another
                // try.
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess2(final HttpResponse response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // Any exception while updating the cache, such as a non-numeric phone failing
                // Long.parseLong or no cached account, is printed, and the toast and finish below
                // still run.
                try {
                    // The same bean TaskPresenter cached from the account request, so the task
                    // screen sees the new values.
                    AccountBean updateBean = AppSettings.getTaskUserData();
                    if (bindType == 3) { //支付宝
                        updateBean.setAliid(firstText);
                        updateBean.setAlinm(secondText);
                    } else if (bindType == 2) { //微信
                        updateBean.setWxnm(firstText);
                        // openid changes only when OAuth ran on this screen; otherwise the cached
                        // one is kept.
                        if (wechatInfo != null) {
                            updateBean.setOpenid(wechatInfo.getOpenid());
                        }
                    } else { //手机
                        // The phone is stored as a number, e.g. "13800000000" becomes
                        // 13800000000L; 11 digits fit easily in a long.
                        long phone = Long.parseLong(firstText);
                        updateBean.setPh(phone);
                    }
                    AppSettings.setTaskUserData(updateBean);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }

                // The server message is preferred over the default success text.
                if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    ToastUtils.show(response.getMessage());
                } else {
                    ToastUtils.show(R.string.task_bind_success);
                }
                // Closes only after a successful bind.
                finish();
            }
        }));

    }

    /**
     * Registers the WeChat app credentials from string resources on each attempt, then requires
     * the WeChat app to be installed before starting OAuth.
     */
    private void bindWechat() {
        PlatformConfig.setWeixin(getString(R.string.wechat_id), getString(R.string.wechat_secret));
        if (!AppInstallChecker.isWeixinInstalled(this)) {
            Toast.makeText(this, R.string.text_no_install_weixin, Toast.LENGTH_SHORT).show();
            return;
        }
        // The result arrives asynchronously, and only onComplete changes state.
        UMShareAPI.get(this).doOauthVerify(TaskBindActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.e("===", "===" + TaskUtils.getOrEmpty(data, "openid"));
                // Null data counts as a failed authorization and leaves wechatInfo as it was.
                if (data == null) {
                    ToastUtils.show(R.string.task_bind_wechat_error);
                } else {

                    // Filled from the iconurl, openid and name entries of the returned map;
                    // submitBind sends these instead of the cached values.
                    wechatInfo = new WeixinUserInfo();
                    wechatInfo.setIconUrl(TaskUtils.getOrEmpty(data, "iconurl"));
                    wechatInfo.setOpenid(TaskUtils.getOrEmpty(data, "openid"));
                    wechatInfo.setName(TaskUtils.getOrEmpty(data, "name"));
                    wechatTip.setText(getString(R.string.task_bind_wechat_success_tip));
                }
            }

            // Errors and cancellation change nothing, so the tip keeps its previous text.
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    /**
     * Only checks that the number is non-blank; the 11-character limit comes from the input filter
     * set in initData.
     */
    private void sendVerifyCode() {
        final String phoneNumber = firstInput.getText().toString().trim();
        if (ObjectUtils.isBlank(phoneNumber)) {
            ToastUtils.show(R.string.task_bind_error_empty_phone_num);
            return;
        }
        // Dismissed by both callbacks below.
        final ProgressMessageDialog progressDialog = ProgressMessageDialog.showCancelable(TaskBindActivity.this, null, null, false);
        Map<String, Object> params = new HashMap<>();
        params.put("tel", phoneNumber);
        String json = JSON.toJSONString(params);
        String apiUrl = "https://api.service.example/api/User/VerifyCode";
        HttpClient.postJsonWithUserToken(apiUrl, json, new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(final int errorCode, final String errorMessage) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess2(final HttpResponse response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Unlike submitBind, success here keeps the screen open so the code can be typed
                // in.
                if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    ToastUtils.show(response.getMessage());
                } else {
                    ToastUtils.show(R.string.task_bind_success_get_verify_code);
                }
            }
        }));

    }
}
