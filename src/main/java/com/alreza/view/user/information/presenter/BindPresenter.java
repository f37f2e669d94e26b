/*
 * Runs phone verification, account binding and account login for a BindView, then chains follow-up
 * requests that end in onLoginSuccess. The three public entry points build a JSON body with a
 * numeric type (2 for phone, 3 for WeChat, 4 for skip) and pass it to submitBinding, which picks
 * the bind or login endpoint from the bind flag and parses the reply as a TokenBean. A bind
 * success adds the configured coin bonus to the cached profile and reloads config. A login success
 * stores the token and runs refreshUserInfo, which also reloads config. Shared state lives in
 * AppSettings, and every callback fetches the view again and checks it for null.
 */
package com.alreza.view.user.information.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter;
import com.alreza.app.AppSettings;
import com.alreza.app.ServerApi;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.event.RedEnvelopeEvent;
import com.alreza.bean.resp.BindResponse;
import com.alreza.bean.resp.HomeData;
import com.alreza.bean.resp.TokenBean;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.TaskUtils;
import com.alreza.view.home.ui.GameActivity;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.user.information.contract.BindView;
import com.kw.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields of its own. Everything a later callback needs is captured from method parameters
 * or read back from AppSettings.
 */
public class BindPresenter extends BasePresenter<BindView> {

    /**
     * Asks the server to send a code to tel through postJsonAsUser. Success ends the sending state
     * and shows any server message. Failure calls hideLoginLoading, not onSendCodeEnd, and shows
     * the failure message if there is one.
     */
    public void sendVerifyCode(String tel) {
        BindView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.onSendCodeStart();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("tel", tel);
        HttpClient.postJsonAsUser("https://api.clawgame.example/api/User/VerifyCode",
                JSON.toJSONString(params),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        // Fetched again instead of reusing the outer variable, because the view
                        // may have been detached by the time the response arrives.
                        BindView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.onSendCodeEnd();
                        }
                        if (ObjectUtils.isNotEmpty(response.getMessage())) {
                            ToastUtils.show(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        BindView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.hideLoginLoading();
                        }
                        if (ObjectUtils.isNotEmpty(message)) {
                            ToastUtils.show(message);
                        }
                    }
                }));
    }

    /**
     * Sends type 3. The id and relation keys are added only when tokenBean is non-null; otherwise the
     * request carries neither key.
     */
    public void bindWechat(String openId, String unionId, String nickname, String avatar, boolean bind,
                           TokenBean tokenBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 3);
        params.put("token", openId);
        params.put("uid", unionId);
        params.put("header", nickname);
        params.put("name", avatar);

        if (ObjectUtils.isNotNull(tokenBean)) {
            params.put("id", tokenBean.getId());
            params.put("relation", tokenBean.isRe());
        }
        submitBinding(JSON.toJSONString(params), bind, 3);
    }

    /**
     * Sends only the type key, set to 4. With bind false it posts to the login endpoint and, on
     * success, logs event 20004. With bind true nothing is logged for the account or the result.
     */
    public void skipBinding(boolean bind) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 4);
        submitBinding(JSON.toJSONString(params), bind, 4);
    }

    /**
     * The code from sendVerifyCode goes under the verify key. Type 2 drives the phone analytics in
     * submitBinding.
     */
    public void bindPhone(String tel, String code, boolean bind) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        params.put("tel", tel);
        params.put("verify", code);
        submitBinding(JSON.toJSONString(params), bind, 2);
    }

    /**
     * param must already be a JSON string, and userType must match the type inside it, because
     * userType alone selects the analytics events and the WeChat auth branch. The bind flag picks
     * the endpoint and is also passed through to postJson. The loading state is shown first and is
     * cleared on failure through onLoginFailed.
     */
    public void submitBinding(String param, boolean bind, int userType) {
        BindView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.showLoginLoading();
        }
        // Account analytics fire only when binding, and only for type 2 or 3. Type 4 and all
        // logins log nothing at this point.
        if (bind) {
            switch (userType) {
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

        HttpClient.postJson(bind ? "https://api.clawgame.example/api/User/bind"
                        : "https://api.clawgame.example/api/User/login", param, bind,
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        // Stored before the data is checked, so a success reply with empty data
                        // still records the user type.
                        AppSettings.setUserType(userType);
                        // With empty data nothing further runs, so the view receives neither
                        // requestWechatAuth nor onLoginSuccess.
                        if (ObjectUtils.isNotEmpty(response.getData())) {
                            TokenBean tokenBean = JSON.parseObject(response.getData(), TokenBean.class);
                            // The early return applies only to WeChat. For example, userType 3
                            // with isRelation true calls requestWechatAuth and skips the coin
                            // bonus, token save and config reload. userType 2 with the same flags
                            // falls through to the normal bind or login path.
                            if (ObjectUtils.isNotNull(tokenBean) && (tokenBean.isRe() || tokenBean.isRelation())
                                    && userType == 3) {
                                BindView view = getView();
                                if (ObjectUtils.isNotNull(view)) {
                                    view.requestWechatAuth(tokenBean);
                                }
                                return;
                            }

                            if (bind) {
                                switch (userType) {
                                    case 2:
                                        AnalyticsLogger.logEventWithParam("19005", "Result", "绑定手机成功");
                                        break;
                                    case 3:
                                        AnalyticsLogger.logEventWithParam("19005", "Result", "绑定微信成功");
                                        break;
                                    default:
                                        break;
                                }

                                //按配置增加金币
                                HomeData config = AppSettings.getConfig();
                                // The coin bonus is applied locally from the cached config and is
                                // not fetched from the server. For example, a profile with 100
                                // coins and a config bsc of 20 is saved with 120. If either the
                                // profile or the config is missing, the bonus is skipped.
                                UserProfile profile = AppSettings.getUserData();
                                if (ObjectUtils.isNotNull(profile) && ObjectUtils.isNotNull(config)) {
                                    int coin = profile.getCoin();
                                    coin += config.getBsc();
                                    profile.setCoin(coin);
                                    AppSettings.setUserData(profile);
                                }

                                // The same data is parsed a second time as a BindResponse. The red
                                // envelope event is posted only while a GameActivity or a
                                // NewMainActivity is on the activity stack.
                                if ((ActivityStack.getInstance().hasActivity(GameActivity.class)
                                        || ActivityStack.getInstance().hasActivity(NewMainActivity.class))
                                        && ObjectUtils.isNotEmpty(response.getData())) {
                                    BindResponse br = JSON.parseObject(response.getData(),
                                            BindResponse.class);
                                    RxBus.getInstance().post(new RedEnvelopeEvent(br));
                                }

                                // Reaching loadAppConfig is what leads the bind path to finishView
                                // and onLoginSuccess.
                                loadAppConfig();
                            } else {
                                // The token is stored before refreshUserInfo, whose request goes
                                // through postJsonWithToken. When tokenBean is null, no refresh runs and
                                // nothing calls finishView.
                                if (ObjectUtils.isNotNull(tokenBean)) {
                                    AppSettings.setTokenData(tokenBean);
                                    refreshUserInfo();
                                }

                                // Login analytics are logged whether or not a token was parsed.
                                // Each of the three types has its own event.
                                switch (userType) {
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

                    @Override
                    public void onFailure(int code, String message) {
                        // Clears the loading state through onLoginFailed. A failed bind also logs
                        // a failure result for types 2 and 3.
                        BindView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.onLoginFailed();
                        }
                        if (ObjectUtils.isNotEmpty(message)) {
                            ToastUtils.show(message);
                        }

                        if (bind) {
                            switch (userType) {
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
                }));
    }

    /**
     * Follow-up fetches and loadAppConfig run even when the data is empty; only the profile save
     * depends on it. A failure reports onLoginFailed to the attached view instead of finishing it.
     */
    private void refreshUserInfo() {
        HttpClient.postJsonWithToken("https://api.clawgame.example/api/User/InfoV4", "",
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        if (ObjectUtils.isNotEmpty(response.getData())) {
                            AppSettings.setUserData(JSON.parseObject(response.getData(),
                                    UserProfile.class));
                        }

                        ServerApi.fetchShareConfig(false);
                        ServerApi.fetchTips();
                        loadAppConfig();
                        // loadAppConfig only starts its request when a config is cached, so
                        // loginUser can run before the config reply and finishView arrive.
                        TaskUtils.loginUser();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        BindView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.onLoginFailed();
                        }
                        if (ObjectUtils.isNotEmpty(message)) {
                            ToastUtils.show(message);
                        }
                    }
                }));
    }

    /**
     * Refreshes the config only when one is already cached. With none cached it goes straight to
     * finishView. The success and failure callbacks both end in finishView, so each call notifies
     * an attached view once. Empty data on success keeps the old cached config.
     */
    private void loadAppConfig() {
        HomeData homeData = AppSettings.getConfig();
        if (ObjectUtils.isNull(homeData)) {
            finishView();
        } else {
            HttpClient.postJsonAsUser("https://api.clawgame.example/api/Config/Detail", "",
                    new ApiCallback(new ApiCallback.Listener() {
                        @Override
                        public void onSuccess2(HttpResponse response) {
                            if (ObjectUtils.isNotEmpty(response.getData())) {
                                AppSettings.setConfig(JSON.parseObject(response.getData(),
                                        HomeData.class));
                            }
                            finishView();
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            finishView();
                        }
                    }));
        }
    }

    /**
     * This is the only place that calls onLoginSuccess.
     */
    private void finishView() {
        BindView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.onLoginSuccess();
        }
    }
}
