/*
 * Handles the login screen. It requests a verification code, and it logs in or binds an account
 * using one of three request types: 2 sends phone and code, 3 sends an auth code, ids and
 * nickname, and 4 sends no credentials. All three go through userLoginBase. A plain login saves
 * the returned token, fetchUserInfo stores the user, loadConfig may refresh the config, and
 * notifyLoginSuccess then tells the view. A bind skips the token and user steps, credits the
 * stored coin and goes straight to loadConfig. Each callback looks up the view again and skips
 * view calls when it is null, but AppConfig writes still happen.
 */
package com.alreza.view.user.information.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.ActivityStack;
import com.alreza.app.AppConfig;
import com.alreza.app.ServerApi;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.ConfigBean;
import com.alreza.bean.resp.BindResponse;
import com.alreza.bean.resp.TokenBean;
import com.alreza.bean.resp.UserBean;
import com.alreza.bean.rxbus.GetUserDataRxBus;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.home.ui.GameActivity;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.user.information.view.LoginView;
import com.kw.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends AppPresenter<LoginView> {


    /**
     * countDown starts before the request is sent, so it runs even if the request fails. onError
     * stops it with shutDown and onSuccess calls sendCodeSucc. Either way, a non-empty server
     * message is shown as a toast.
     */
    public void sendCode(final String tel) {
        final LoginView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.countDown();
        }
        final Map<String, Object> map = new HashMap<>();
        map.put("tel", tel);
        OkHttpHelp.postOkHttp("https://api.dollgame.example/api/User/VerifyCode", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {
                LoginView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.shutDown();
                }
                if (ObjectUtils.isNotEmpty(msg)) {
                    ToastUtils.showToast(msg);
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                LoginView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.sendCodeSucc();
                }
                if (ObjectUtils.isNotEmpty(baseBean.getMessage())) {
                    ToastUtils.showToast(baseBean.getMessage());
                }
            }
        }));
    }


    /**
     * When tokenBean is given, as handed to the view by bandStartLogin after an earlier type 3
     * response, its id and isRe() are sent as id and relation. When it is null, those keys are
     * left out.
     */
    public void userLoginWechat(String auth_code, String unionId, String openId, String nickname, boolean isBand, TokenBean tokenBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 3);
        map.put("token", auth_code);
        map.put("uid", unionId);
        map.put("header", openId);
        map.put("name", nickname);
        if (ObjectUtils.isNotNull(tokenBean)) {
            map.put("id", tokenBean.getId());
            map.put("relation", tokenBean.isRe());
        }
        userLoginBase(JSON.toJSONString(map), isBand, 3);
    }


    /**
     * Type 4 sends only the type field.
     */
    public void userLoginTourust(boolean isBand) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 4);
        userLoginBase(JSON.toJSONString(map), isBand, 4);
    }


    public void userLoginTel(String tel, String code, boolean isBand) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("tel", tel);
        map.put("verify", code);
        userLoginBase(JSON.toJSONString(map), isBand, 2);
    }

    /**
     * s is the JSON body, isBand chooses the bind endpoint over the login endpoint, and type (2, 3
     * or 4) selects the analytics events and the type 3 relation check. startLogin runs first and
     * may be followed by loginFail, bandStartLogin or, by way of loadConfig, loginSucc.
     */
    public void userLoginBase(String s, final boolean isBand, final int type) {
        LoginView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.startLogin();
        }
        // Bind attempts log the account kind for types 2 and 3 only. Type 4 logs nothing here.
        if (isBand) {
            switch (type) {
                case 2:
                    AnalyticsLogger.logEventWithParam("19005", "Account", "手机");
                    break;
                case 3:
                    AnalyticsLogger.logEventWithParam("19005", "Account", "微信");
                    break;
                default:
                    break;
            }
        }
        OkHttpHelp.postOkHttp(isBand ? "https://api.dollgame.example/api/User/bind" : "https://api.dollgame.example/api/User/login", s, isBand, new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {
                LoginView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.loginFail();
                }
                if (ObjectUtils.isNotEmpty(msg)) {
                    ToastUtils.showToast(msg);
                }
                // The bind-failure event is logged after the view and toast are updated, again
                // only for types 2 and 3.
                if (isBand) {
                    switch (type) {
                        case 2:
                            AnalyticsLogger.logEventWithParam("19005", "Result", "绑定手机失败");
                            break;
                        case 3:
                            AnalyticsLogger.logEventWithParam("19005", "Result", "绑定微信失败");
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                // The type is saved as soon as the server reports success, even when data is empty
                // and nothing below runs.
                AppConfig.saveUserType(type);
                if (ObjectUtils.isNotEmpty(baseBean.getData())) {
                    TokenBean tokenBean = JSON.parseObject(baseBean.getData(), TokenBean.class);
                    // A type 3 response with isRe() or isRelation() set stops here. No token is
                    // saved and no event is logged, and the view gets the TokenBean so it can call
                    // userLoginWechat with it. For types 2 and 4 these flags are ignored.
                    if (ObjectUtils.isNotNull(tokenBean) && (tokenBean.isRe() || tokenBean.isRelation()) && type == 3) {
                        LoginView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.bandStartLogin(tokenBean);
                        }
                    } else {
                        if (isBand) {
                            switch (type) {
                                case 2:
                                    AnalyticsLogger.logEventWithParam("19005", "Result", "绑定手机成功");
                                    break;
                                case 3:
                                    AnalyticsLogger.logEventWithParam("19005", "Result", "绑定微信成功");
                                    break;
                                default:
                                    break;
                            }
                            // The bind reward is applied to the stored user. For example, a coin
                            // of 100 with a config bsc of 20 saves 120. If either the user or the
                            // config is missing, the coin stays as it was.
                            ConfigBean config = AppConfig.getConfig();
                            UserBean userBean = AppConfig.getUser();
                            if (ObjectUtils.isNotNull(userBean) && ObjectUtils.isNotNull(config)) {
                                userBean.setCoin(userBean.getCoin() + config.getBsc());
                                AppConfig.saveUser(userBean);
                            }
                            // The refresh event goes out only while GameActivity or
                            // NewMainActivity is open. The same data is read again as a
                            // BindResponse.
                            if (ActivityStack.getInstance().hasActivity(GameActivity.class) || ActivityStack.getInstance().hasActivity(NewMainActivity.class)) {
                                BindResponse redEnvelopeBean = null;
                                if (ObjectUtils.isNotEmpty(baseBean.getData())) {
                                    redEnvelopeBean = JSON.parseObject(baseBean.getData(), BindResponse.class);
                                }
                                RxBus.getInstance().post(new GetUserDataRxBus(redEnvelopeBean));
                            }
                            // A bind finishes through loadConfig without saving a token or
                            // fetching the user.
                            loadConfig();
                        } else {
                            // The token is stored before fetchUserInfo is called, so it is already
                            // in AppConfig when that request runs. With a null TokenBean, only the
                            // login event below is logged.
                            if (ObjectUtils.isNotNull(tokenBean)) {
                                AppConfig.saveToken(tokenBean);
                                fetchUserInfo();
                            }
                            switch (type) {
                                case 2:
                                    AnalyticsLogger.logEvent("20001");
                                    break;
                                case 3:
                                    AnalyticsLogger.logEvent("20002");
                                    break;
                                case 4:
                                    AnalyticsLogger.logEvent("20004");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }));
    }


    /**
     * This is the second step of a plain login. It saves the fetched user, starts
     * ServerApi.fetchUserInfo(false) and fetchTips, then moves on to loadConfig. On failure the
     * view gets loginFail even though the token is already saved.
     */
    private void fetchUserInfo() {
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/User/InfoV4", "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {
                LoginView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.loginFail();
                }
                if (ObjectUtils.isNotEmpty(msg)) {
                    ToastUtils.showToast(msg);
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                if (ObjectUtils.isNotEmpty(baseBean.getData())) {
                    AppConfig.saveUser(JSON.parseObject(baseBean.getData(), UserBean.class));
                }
                ServerApi.fetchUserInfo(false);
                ServerApi.fetchTips();
                loadConfig();
            }
        }));
    }


    /**
     * When AppConfig holds no config, login completes at once with no request. Otherwise
     * Config/Detail is requested and the stored config is replaced if data comes back. Both
     * outcomes end in notifyLoginSuccess, so a config failure never fails the login.
     */
    private void loadConfig() {
        if (ObjectUtils.isNull(AppConfig.getConfig())) {
            notifyLoginSuccess();
        } else {
            OkHttpHelp.postOkHttp("https://api.dollgame.example/api/Config/Detail", "", new BaseCallback(new BaseCallback.BaseInterface() {
                @Override
                public void onError(int code, String msg) {
                    notifyLoginSuccess();
                }

                @Override
                public void onSuccess(HttpResponse baseBean) {
                    if (ObjectUtils.isNotEmpty(baseBean.getData())) {
                        AppConfig.saveConfig(JSON.parseObject(baseBean.getData(), ConfigBean.class));
                    }
                    notifyLoginSuccess();
                }
            }));
        }
    }

    /**
     * Called only from loadConfig. Does nothing once the view has detached.
     */
    private void notifyLoginSuccess() {
        LoginView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.loginSucc();
        }
    }
}
