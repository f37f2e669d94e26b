/*
 * Converts OkGo string responses into one Listener call that carries an int error code and a
 * message. onError and onSuccess both request a new session id on HTTP 403 and then run
 * handleHttpStatus. While an Activity is current, that method handles 401 by clearing the stored
 * login and opening LoginActivity, and handles 404 by showing a maintenance tip and starting a
 * maintenance check. Otherwise onSuccess parses the body with fastjson into HttpResponse and
 * routes on its error field. The DollApplication flags isMaintenanceTipShown and
 * isUnderMaintenance stop the 404 handling from repeating.
 */
package com.alreza.basics.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.ConfigUtil;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.app.ServerApi;
import com.alreza.bean.resp.TokenBean;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.dialog.TipDialog;
import com.alreza.view.assist.ui.SplashActivity;
import com.alreza.view.user.information.ui.LoginActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.net.HttpURLConnection;

/**
 * ApiCallback
 */
public class ApiCallback extends StringCallback {
    /**
     * Local codes are negative, unlike the server error values 0, 2, 4 and 5 matched in onSuccess.
     */
    public static final int ERROR_NO_NETWORK = -5;
    public static final int ERROR_LOCAL = -10;
    public static final int ERROR_UNKNOWN = -2;
    private Listener listener;

    /**
     * 构造方法
     */
    public ApiCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Response<String> response) {
        if (listener != null) {
            if (response != null) {
                if (HttpURLConnection.HTTP_FORBIDDEN == response.code()) {
                    ServerApi.fetchSessionId();
                }
                // An unhandled status gives ERROR_UNKNOWN if the device is online and
                // ERROR_NO_NETWORK if not, with an empty message. A 401 or 404 handled above is
                // reported as ERROR_NO_NETWORK with the no-network text.
                if (!handleHttpStatus(response)) {
                    listener.onFailure(ConfigUtil.isNetworkAvailable() ? ERROR_UNKNOWN : ERROR_NO_NETWORK, "");
                } else {
                    listener.onFailure(ERROR_NO_NETWORK, DensityUtils.getString(R.string.no_network));
                }
            } else {
                // HttpClient.checkNetwork passes a null response when offline, and the network is
                // checked again here to pick the code.
                listener.onFailure(ConfigUtil.isNetworkAvailable() ? ERROR_UNKNOWN : ERROR_NO_NETWORK, DensityUtils.getString(R.string.no_network));
            }
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (listener != null && response != null) {
            // A 403 refreshes the session id but does not end handling; the response still goes
            // through the steps below.
            if (HttpURLConnection.HTTP_FORBIDDEN == response.code()) {
                ServerApi.fetchSessionId();
            }
            if (handleHttpStatus(response)) {
                listener.onFailure(ERROR_NO_NETWORK, DensityUtils.getString(R.string.no_network));
            } else if (!TextUtils.isEmpty(response.body())) {//有数据返回，服务器链接是通的
                try {
                    HttpResponse bean = JSON.parseObject(response.body(), HttpResponse.class);
                    if (ObjectUtils.isNotNull(bean)) {
                        // 0 is success. 2 and any unlisted value reach onFailure with the server
                        // message. 4 and 5 first show that message in a dialog and then report an
                        // empty message.
                        switch (bean.getError()) {
                            case 0://成功
                                listener.onSuccess2(bean);
                                return;
                            case 2:
                                break;
                            case 4:
                            case 5:
                                showMessageDialog(bean.getMessage());
                                listener.onFailure(bean.getError(), "");
                                return;

                        }
                    }
                    listener.onFailure(bean.getError(), bean.getMessage());
                } catch (Exception e) {
                    // Exceptions from parsing, or from the listener itself, land here, so a
                    // listener whose onSuccess2 throws also receives onFailure(ERROR_LOCAL).
                    listener.onFailure(ERROR_LOCAL, "");
                }
            } else {
                listener.onFailure(ERROR_LOCAL, "");
            }
        } else if (listener != null) {
            listener.onFailure(ERROR_NO_NETWORK, DensityUtils.getString(R.string.no_network));
        }
    }

    /**
     * 处理http 状态
     */
    private boolean handleHttpStatus(Response<String> response) {
        boolean handle = true;
        // Returns true only for 401 or 404 while an Activity is current; in every other case the
        // code flows to the normal error path. On 401 the user, the token and the user type (set
        // to -1) are reset before navigating.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code() && ObjectUtils.isNotNull(ActivityStack.getInstance().currentActivity())) {//token超时
            AppSettings.setUserData((UserProfile) null);
            AppSettings.setTokenData((TokenBean) null);
            AppSettings.setUserType(-1);
            if (!ActivityStack.getInstance().currentActivity().getClass().equals(LoginActivity.class)) {
                ToastUtils.show(R.string.login_in_no);
                LoginActivity.start(ActivityStack.getInstance().currentActivity());
            }
        } else if (HttpURLConnection.HTTP_NOT_FOUND == response.code() && ObjectUtils.isNotNull(ActivityStack.getInstance().currentActivity())) {//系统维护页面
            if (!ActivityStack.getInstance().currentActivity().getClass().equals(SplashActivity.class) && !DollApplication.isMaintenanceTipShown) {//避免重复弹出这个窗口
                // The flag is set before show and cleared if show throws. A dialog that failed can
                // therefore appear on a later 404, while one that showed is not repeated.
                DollApplication.isMaintenanceTipShown = true;
                try {
                    TipDialog cancelDialog = new TipDialog(ActivityStack.getInstance().currentActivity())
                            .setContentRes(R.string.system_maintenance);
                    cancelDialog.show();
                } catch (Exception ignore) {
                    DollApplication.isMaintenanceTipShown = false;
                }
            }
            if (!DollApplication.isUnderMaintenance) {//避免重复调用系统维护接口
                // Once this flag is set, HttpClient also drops most new requests, and no second
                // maintenance check starts here.
                DollApplication.isUnderMaintenance = true;
                ServerApi.checkNetworkAndMaintenance();
            }
        } else {
            handle = false;
        }
        return handle;
    }

    /**
     * 显示消息弹框
     */
    private void showMessageDialog(String content) {
        TipDialog messageDialog = new TipDialog(ActivityStack.getInstance().currentActivity());
        messageDialog.setContent(content);
        messageDialog.setListener(new TipDialog.TipListener() {
            @Override
            public void onConfirm() {
            }
        });
        messageDialog.show();
    }

    /**
     * 监听
     */
    public interface Listener {
        /**
         * 成功
         */
        void onSuccess2(HttpResponse bean);

        /**
         * 失败
         */
        void onFailure(int error, String message);
    }
}
