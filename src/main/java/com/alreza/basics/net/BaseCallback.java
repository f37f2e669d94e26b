/*
 * Adapts OkGo string callbacks into a two-method BaseInterface result, turning the HTTP status and
 * the server's JSON error field into an error code and a message. Both onError and onSuccess first
 * let handleErrorStatus act on 401 and 404, which clear the login and open LoginActivity or show a
 * one-time maintenance dialog, and then report ERROR_NO_NETWORK. A 403 also asks ServerApi to
 * fetch a new session id before normal handling continues. Successful bodies are parsed into
 * HttpResponse and dispatched by their error value; parse failures and empty bodies become
 * ERROR_LOCAL.
 */
package com.alreza.basics.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.app.ServerApi;
import com.alreza.app.DollApplication;
import com.alreza.common.dialog.NetDialog;
import com.alreza.view.assist.ui.SplashActivity;
import com.alreza.view.user.information.ui.LoginActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.net.HttpURLConnection;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.ConfigUtil;

public class BaseCallback extends StringCallback {

    /**
     * Local error codes, all negative: -2 is a failure while the network is up, -5 is no network
     * or 401/404 handling, and -10 is an empty or unparsable body.
     */
    public static final int ERROR_UNKNOWN = -2;
    public static final int ERROR_NO_NETWORK = -5;
    public static final int ERROR_LOCAL = -10;

    /**
     * May be null, in which case every callback is dropped.
     */
    private BaseInterface listener;

    public BaseCallback(BaseInterface listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Response<String> response) {
        if (listener != null) {
            // OkHttpHelp.hasNet passes a null response here when offline, which lands in the else
            // branch with the no-network message.
            if (response != null) {
                if (HttpURLConnection.HTTP_FORBIDDEN == response.code()) {
                    ServerApi.fetchSessionId();
                }
                if (handleErrorStatus(response)) {
                    listener.onError(ERROR_NO_NETWORK, DensityUtils.getString(R.string.no_network));
                } else {
                    // Unhandled HTTP errors carry an empty message and a code that depends only on
                    // current connectivity; for example, a 500 while online gives ERROR_UNKNOWN.
                    listener.onError(ConfigUtil.isNetworkAvailable() ? ERROR_UNKNOWN : ERROR_NO_NETWORK, "");
                }
            } else {
                listener.onError(ConfigUtil.isNetworkAvailable() ? ERROR_UNKNOWN : ERROR_NO_NETWORK, DensityUtils.getString(R.string.no_network));
            }
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (listener != null && response != null) {
            // The 403 session refresh does not stop processing; the body is still checked and
            // parsed below.
            if (HttpURLConnection.HTTP_FORBIDDEN == response.code()) {
                ServerApi.fetchSessionId();
            }
            if (handleErrorStatus(response)) {
                listener.onError(ERROR_NO_NETWORK, DensityUtils.getString(R.string.no_network));
            } else {
                String body = response.body();
                if (!TextUtils.isEmpty(body)) {
                    try {
                        HttpResponse bean = JSON.parseObject(body, HttpResponse.class);
                        boolean isNext = false;
                        if (ObjectUtils.isNotNull(bean)) {
                            // Error 0 delivers the whole parsed response. Errors 4 and 5 show the
                            // server message in a dialog and report the code with an empty
                            // message. Error 2 and any other value report both code and message.
                            switch (bean.getError()) {
                                case 0:
                                    listener.onSuccess(bean);
                                    break;
                                case 2:
                                    isNext = true;
                                    break;
                                case 4:
                                case 5:
                                    showTipDialog(bean.getMessage());
                                    listener.onError(bean.getError(), "");
                                    break;
                                default:
                                    isNext = true;
                            }
                        } else {
                            // With a null parse result, the onError call below dereferences bean,
                            // so the catch reports ERROR_LOCAL instead.
                            isNext = true;
                        }
                        if (isNext) {
                            listener.onError(bean.getError(), bean.getMessage());
                        }
                    } catch (Exception e) {
                        listener.onError(ERROR_LOCAL, "");
                    }
                } else {
                    listener.onError(ERROR_LOCAL, "");
                }
            }
        } else if (listener != null) {
            // Reached only when the response is null and a listener exists.
            listener.onError(BaseCallback.ERROR_NO_NETWORK, DensityUtils.getString(R.string.no_network));
        }
    }

    /**
     * 处理401/404等异常状态码
     *
     * @param response
     * @return true 表示需要停止后续处理
     */
    private boolean handleErrorStatus(Response<String> response) {
        //未授权 401：清除登录信息并跳转登录页
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code() && ObjectUtils.isNotNull(ActivityStack.getInstance().currentActivity())) {
            // Reached only when a current activity exists; with no activity on the stack, a 401 or
            // 404 returns false and is reported as an ordinary error.
            AppConfig.saveUser(null);
            AppConfig.saveToken(null);
            AppConfig.saveUserType(-1);
            // Skipping the redirect while LoginActivity is on top avoids a second login screen and
            // toast.
            if (!ActivityStack.getInstance().currentActivity().getClass().equals(LoginActivity.class)) {
                ToastUtils.showToast(R.string.login_in_no);
                LoginActivity.start(ActivityStack.getInstance().currentActivity());
            }
            return true;
        }
        //404 系统维护
        else if (HttpURLConnection.HTTP_NOT_FOUND == response.code() && ObjectUtils.isNotNull(ActivityStack.getInstance().currentActivity())) {
            if (!ActivityStack.getInstance().currentActivity().getClass().equals(SplashActivity.class)) {
                // isMaintenanceTipShown limits the dialog to one display per process. It is reset
                // if showing throws, so a later 404 can try again.
                if (!DollApplication.isMaintenanceTipShown) {
                    DollApplication.isMaintenanceTipShown = true;
                    try {
                        NetDialog.getInstance(ActivityStack.getInstance().currentActivity()).setShowContentStr(R.string.system_maintenance).show();
                    } catch (Exception e) {
                        DollApplication.isMaintenanceTipShown = false;
                    }
                }
            }
            // The maintenance check starts only once. While isUnderMaintenance is set, the
            // OkHttpHelp post helpers send nothing.
            if (!DollApplication.isUnderMaintenance) {
                DollApplication.isUnderMaintenance = true;
                ServerApi.checkNetworkAndMaintenance();
            }
            return true;
        }
        return false;
    }

    /**
     * Shows msg in the shared NetDialog of the current activity, with an OK action that does
     * nothing.
     */
    private void showTipDialog(String msg) {
        NetDialog tipDialog = NetDialog.getInstance(ActivityStack.getInstance().currentActivity());
        tipDialog.setShowContentStr(msg);
        tipDialog.setTipInterface(new NetDialog.TipInterface() {
            @Override
            public void ok() {

            }
        });
        tipDialog.show();
    }

    /**
     * Receives either onSuccess with a response whose error is 0, or onError with a server or
     * local code.
     */
    public interface BaseInterface {

        void onError(int errcode, String msg);

        void onSuccess(HttpResponse baseBean);
    }
}
