/*
 * Static calls that fetch app data from the server and store it in AppSettings or static fields,
 * plus reports that ignore their responses. Each call posts asynchronously through HttpClient with
 * an ApiCallback, and results only take effect in onSuccess2. Most onFailure handlers ignore the
 * error, so callers get no return value and read AppSettings later. Calls that need a token use
 * postJsonWithToken, while session, config, region, promote and ad reports use postJsonAsUser.
 * fetchConfig fans out into region, tip and, for a stored user, SendTip and Problem requests, and
 * logout chains a second logout after the first succeeds.
 */
package com.alreza.app;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.ConfigUtil;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.LogUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.TimeUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.BaseApplication;
import com.alreza.R;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.ApiUrls;
import com.alreza.basics.net.Crypto;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.event.SearchEvent;
import com.alreza.bean.event.SyncEvent;
import com.alreza.bean.event.SystemEvent;
import com.alreza.bean.model.ChatHolder;
import com.alreza.bean.model.CookieHolder;
import com.alreza.bean.model.CouponHolder;
import com.alreza.bean.model.StringHolder;
import com.alreza.bean.model.TopicHolder;
import com.alreza.bean.resp.AccountBean;
import com.alreza.bean.resp.HomeData;
import com.alreza.bean.resp.LinkBean;
import com.alreza.bean.resp.ServerStatusBean;
import com.alreza.bean.resp.SessionResp;
import com.alreza.bean.resp.ShareInfoBean;
import com.alreza.bean.resp.TitleInfo;
import com.alreza.bean.resp.UserProfile;
import com.alreza.bean.resp.VersionInfo;
import com.alreza.common.dialog.UpdateDialog;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.user.information.ui.LoginActivity;
import com.kw.rxbus.RxBus;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ServerApi {

    /**
     * 获取玩家信息
     */
    public static void fetchUserInfo(final boolean isSyncList) {
        HttpClient.postJsonWithToken("https://api.dollclaw.example/api/User/InfoV4", "", new ApiCallback(new ApiCallback.Listener() {

            @Override
            public void onFailure(int httpCode, String errorMsg) {

            }

            @Override
            public void onSuccess2(HttpResponse response) {
                if (ObjectUtils.isNotEmpty(response.getData())) {
                    AppSettings.setUserData(JSON.parseObject(response.getData(), UserProfile.class));
                    if (isSyncList) {
                        RxBus.getInstance().post(new SyncEvent());
                    }
                }
            }

        }));
    }

    /**
     * 获取 SessionId
     */
    public static void fetchSessionId() {
        LogUtils.log("getSessionId");
        Map<String, Object> params = new HashMap<>();
        // The device id joined with a fixed suffix, and the current timestamp turned into a
        // string, are passed to Crypto.encryptDes; its result goes in the y field.
        params.put("y", Crypto.encryptDes(DeviceIdHelper.getDeviceId() + "syzl", "" + TimeUtils.getTimestamp()));
        HttpClient.postJsonAsUser("https://api.dollclaw.example/api/App/SessionId", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int httpCode, String errorMsg) {

            }

            @Override
            public void onSuccess2(HttpResponse response) {
                if (ObjectUtils.isNotEmpty(response.getData())) {
                    final SessionResp sessionResp = JSON.parseObject(response.getData(), SessionResp.class);
                    if (ObjectUtils.isNotNull(sessionResp)) {
                        // A failed or empty response keeps the previous session id in
                        // ApiUrls.sessionId.
                        ApiUrls.sessionId = sessionResp.getSessionid();
                    }
                }
            }
        }));
    }

    /**
     * 获取 分享配置
     *
     */
    public static void fetchShareConfig(final boolean isLoadUser) {
        // isLoadUser is passed on as isSyncList, so true also posts a SyncEvent once the profile
        // arrives. The two requests run concurrently, and neither waits for the other.
        if (isLoadUser) {
            fetchUserInfo(isLoadUser);
        }

        HttpClient.postJsonWithToken("https://api.dollclaw.example/api/Config/Share", "", new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int httpCode, String errorMsg) {

            }

            @Override
            public void onSuccess2(HttpResponse response) {
                if (ObjectUtils.isNotEmpty(response.getData())) {
                    AppSettings.setShare(JSON.parseObject(response.getData(), LinkBean.class));
                }
            }
        }));

    }

    /**
     * 获取 在线客服 实体
     *
     */
    public static void fetchSysUsers() {
        HttpClient.postJsonWithToken("https://api.dollclaw.example/api/Chat/SysUser", "", new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int httpCode, String errorMsg) {

            }

            @Override
            public void onSuccess2(HttpResponse response) {
                if (ObjectUtils.isNotEmpty(response.getData())) {
                    AppSettings.setSysList(JSON.parseObject(response.getData(), CouponHolder.class).getList());
                }
            }
        }));

    }

    /**
     * 获取 配置
     *
     */
    public static void fetchConfig() {
        LogUtils.log("getConfig");
        // Config detail, region and the two magic tips are requested concurrently; their responses
        // can land in any order, and each writes its own AppSettings entry.
        HttpClient.postJsonAsUser("https://api.dollclaw.example/api/Config/Detail", "", new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int httpCode, String errorMsg) {

            }

            @Override
            public void onSuccess2(HttpResponse response) {
                if (ObjectUtils.isNotEmpty(response.getData())) {
                    AppSettings.setConfig(JSON.parseObject(response.getData(), HomeData.class));
                }
            }
        }));

        fetchRegion();
        // Only the ti field of each tip response is kept.
        HttpClient.postJsonAsUser("https://api.dollclaw.example/api/App/MagicTip", "", new ApiCallback(new ApiCallback.Listener() {

            @Override
            public void onFailure(int httpCode, String errorMsg) {
            }

            @Override
            public void onSuccess2(HttpResponse response) {
                if (ObjectUtils.isNotEmpty(response.getData())) {
                    TitleInfo titleInfo = JSON.parseObject(response.getData(), TitleInfo.class);
                    if (ObjectUtils.isNotNull(titleInfo)) {
                        AppSettings.setMagicTip(titleInfo.getTi());
                    }
                }

            }

        }));
        HttpClient.postJsonAsUser("https://api.dollclaw.example/api/App/EMagicTip", "", new ApiCallback(new ApiCallback.Listener() {

            @Override
            public void onFailure(int httpCode, String errorMsg) {
            }

            @Override
            public void onSuccess2(HttpResponse response) {
                if (ObjectUtils.isNotEmpty(response.getData())) {
                    TitleInfo titleInfo = JSON.parseObject(response.getData(), TitleInfo.class);
                    if (ObjectUtils.isNotNull(titleInfo)) {
                        AppSettings.setEMagicTip(titleInfo.getTi());
                    }
                }

            }

        }));
        // 获取Tips
        if (!ObjectUtils.isEmpty(AppSettings.getUserData())) {
            // Skipped when no user profile is stored in AppSettings.
            fetchTips();
        }
    }

    /**
     * 城市列表获取
     */
    public static void fetchRegion() {
        Map<String, Object> params = new HashMap<>();
        // With no stored city list, id is sent empty; otherwise it carries the ck saved from the
        // last successful region response by setCityNewCk below.
        params.put("id", ObjectUtils.isNullOrEmpty(AppSettings.getCity()) ? "" : AppSettings.getCityNewCk());
        HttpClient.postJsonAsUser("https://api.dollclaw.example/api/Address/Region", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int httpCode, String errorMsg) {
                onRegionLoaded();
            }

            @Override
            public void onSuccess2(HttpResponse response) {
                if (ObjectUtils.isNotEmpty(response.getData())) {
                    final CookieHolder cookieHolder = JSON.parseObject(response.getData(), CookieHolder.class);
                    // A non-empty list replaces both ck and the city list before ensureCityData
                    // runs, so it sees the new data.
                    if (ObjectUtils.isNotEmpty(cookieHolder.getList())) {
                        AppSettings.setCityNewCk(cookieHolder.getCk());
                        AppSettings.setCity(cookieHolder.getList());
                        DollApplication.getInstance().ensureCityData();
                    } else {
                        // An empty list or empty data keeps the stored cities, and onRegionLoaded
                        // still prepares city data from what is already saved.
                        onRegionLoaded();
                    }
                } else {
                    onRegionLoaded();
                }

            }

        }));
    }

    /**
     * Fallback for failed and empty region responses: ensureCityData runs only when a city list is
     * already stored, and with nothing saved the call is skipped.
     */
    private static void onRegionLoaded() {
        if (!ObjectUtils.isNullOrEmpty(AppSettings.getCity())) {
            DollApplication.getInstance().ensureCityData();
        }
    }

    /**
     * 获取Tips
     */
    public static void fetchTips() {
        HttpClient.postJsonWithToken("https://api.dollclaw.example/api/User/SendTip", "", new ApiCallback(new ApiCallback.Listener() {

            @Override
            public void onFailure(int httpCode, String errorMsg) {
            }

            @Override
            public void onSuccess2(HttpResponse response) {
                if (ObjectUtils.isNotEmpty(response.getData())) {
                    StringHolder stringHolder = JSON.parseObject(response.getData(), StringHolder.class);
                    if (ObjectUtils.isNotNull(stringHolder)) {
                        AppSettings.setSendTip(stringHolder.getList());
                    }
                }

            }
        }));
        HttpClient.postJsonWithToken("https://api.dollclaw.example/api/User/Problem", "", new ApiCallback(new ApiCallback.Listener() {

            @Override
            public void onFailure(int httpCode, String errorMsg) {

            }

            @Override
            public void onSuccess2(HttpResponse response) {
                if (ObjectUtils.isNotEmpty(response.getData())) {
                    TopicHolder topicListHolder = JSON.parseObject(response.getData(), TopicHolder.class);
                    if (ObjectUtils.isNotNull(topicListHolder)) {
                        AppSettings.setProblem(topicListHolder.getList());
                    }
                }


            }
        }));
    }

    /**
     * 登出
     */
    public static void logout() {
        HttpClient.postJsonWithToken("https://api.dollclaw.example/api/User/Logout", "", new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int httpCode, String errorMsg) {
            }

            @Override
            public void onSuccess2(HttpResponse response) {
                // The second logout goes to another service with the user token and is sent only
                // after the first logout succeeds.
                HttpClient.postJsonWithUserToken("https://api.taskhub.example/api/User/Logout", "", new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onFailure(int httpCode, String errorMsg) {
                    }

                    @Override
                    public void onSuccess2(HttpResponse response) {
                        // The task account and token are cleared only when both logout requests
                        // succeed; a failure of either leaves them stored. Nothing in this method
                        // clears the main user data.
                        AppSettings.setTaskUserData((AccountBean) null);
                        AppSettings.setTaskTokenData((ShareInfoBean) null);
                    }
                }));
            }
        }));
    }

    /**
     * 版本监测
     */
    public static void checkUpdate(final boolean mIsShowUpdateResult, final boolean isOffline) {
        // Stored globally before the request, so it is set even if the request fails; the same
        // value is also handed to UpdateDialog.
        DollApplication.isOffline = isOffline;

        HttpClient.postJsonWithToken("https://api.dollclaw.example/api/Config/Update", "", new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int httpCode, String errorMsg) {

            }

            @Override
            public void onSuccess2(HttpResponse response) {
                if (ObjectUtils.isNotEmpty(response.getData())) {
                    VersionInfo versionInfo = JSON.parseObject(response.getData(), VersionInfo.class);
                    if (ObjectUtils.isNotNull(versionInfo)) {
                        // A parsed version stores the whole response and shows UpdateDialog over
                        // the top activity, whatever mIsShowUpdateResult is.
                        AppSettings.setUpdate(response);
                        new UpdateDialog(ActivityStack.getInstance().getTopActivity(), versionInfo, response.getMessage(), isOffline).show();
                    } else {
                        // With no version info the stored update is cleared; the SearchEvent and
                        // the up-to-date toast appear only when mIsShowUpdateResult is true.
                        AppSettings.setUpdate(null);
                        if (mIsShowUpdateResult) {
                            RxBus.getInstance().post(new SearchEvent());
                            ToastUtils.showToast(R.string.is_new_version);
                        }
                    }
                } else {
                    AppSettings.setUpdate(null);
                    if (mIsShowUpdateResult) {
                        RxBus.getInstance().post(new SearchEvent());
                        ToastUtils.showToast(R.string.is_new_version);
                    }
                }
            }
        }));
    }

    public static void fetchPromote() {
        HttpClient.postJsonAsUser("https://api.dollclaw.example/api/App/Promote", "", new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int httpCode, String errorMsg) {
            }

            @Override
            public void onSuccess2(HttpResponse response) {
                final ChatHolder AdsHolder = JSON.parseObject(response.getData(), ChatHolder.class);
                if (ObjectUtils.isNotNull(AdsHolder)) {
                    AppSettings.setAds(AdsHolder.getList());
                }
            }
        }));
    }

    public static void checkNetworkAndMaintenance() {
        // Without a network, maintenance is assumed off and no status request is made.
        if (!ConfigUtil.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.no_network);
            DollApplication.isUnderMaintenance =false;
        } else {
            fetchMaintenanceStatus();
        }
    }

    public static void fetchMaintenanceStatus() {
        HttpClient.get("https://activity.dollclaw.example/maintain/index.js", new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int httpCode, String errorMsg) {
                // A failed status fetch shows the error text and clears the maintenance flag.
                ToastUtils.showToast(errorMsg);
                DollApplication.isUnderMaintenance =false;
            }

            @Override
            public void onSuccess2(HttpResponse response) {
                if (ObjectUtils.isNotEmpty(response.getData())) {
                    ServerStatusBean status = JSON.parseObject(response.getData(), ServerStatusBean.class);
                    if (ObjectUtils.isNotNull(status)) {
                        // Any non-zero m marks maintenance: for example, m = 1 sets the flag true
                        // and m = 0 sets it false.
                        DollApplication.isUnderMaintenance = status.getM() != 0;
                        boolean isShow = true;
                        // Each branch clears isShow, so the loop body runs once. The SystemEvent
                        // goes out only when NewMainActivity is open, and nothing is posted when
                        // the login screen or any other activity is on top.
                        while (isShow) {
                            if (ActivityStack.getInstance().isActivityOpen(NewMainActivity.class)) {
                                RxBus.getInstance().post(new SystemEvent(status));
                                isShow = false;
                            } else if (ActivityStack.getInstance().getTopActivity().getClass().equals(LoginActivity.class)) {
                                isShow = false;
                            } else {
                                // This runs on the main thread, which opens the main screen; waiting
                                // here would keep it from opening. NewMainActivity asks for the
                                // status itself when it opens.
                                isShow = false;
                            }
                        }
                    }
                }
            }
        }));
    }

    /**
     * 广告播放
     *
     */

    public static void reportAdPlay(long stime, long pretime, long loadTime, int duration, String[] AdUrlArray, int adType, int adState, int status) {
        // stime and pretime are epoch milliseconds formatted as dates; loadTime, duration and the
        // three type codes are sent as given.
        Map<String, Object> params = new HashMap<>();
        params.put("time", TimeUtils.formatDate(new Date(stime)));
        params.put("starttime", TimeUtils.formatDate(new Date(pretime)));
        params.put("loadtime", loadTime);
        params.put("duration", duration);
        params.put("bundleid", DensityUtils.getString(R.string.package_name));
        // fastjson writes the URL array as a JSON array.
        params.put("adurl", AdUrlArray);
        params.put("adplace", adType);
        params.put("adtype", adState);
        params.put("optype", status);

        Map<String, Object> deviceParams = new HashMap<>();
        // A new WebView is built for every report just to read its user-agent string, and Android
        // WebViews must be created on the main thread.
        deviceParams.put("ua", new WebView(BaseApplication.getInstance()).getSettings().getUserAgentString());
        deviceParams.put("networktype", ConfigUtil.getNetworkType());

        // Stored device fields are merged over ua and networktype, so a stored key with either
        // name replaces the live value.
        Map<String, Object> params1 = AppSettings.getDeviceData();
        if (ObjectUtils.isNotNull(params1)) {
            deviceParams.putAll(params1);
        }

        params.put("device", deviceParams);

        HttpClient.postJsonAsUser("https://api.dollclaw.example/api/App/PL", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onSuccess2(HttpResponse response) {
            }
        }));
    }

    public static void reportGameError(int gid, int tid, String rid, String rk) {

        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        params.put("tid", tid);
        // rid is omitted when empty; gid, tid and rk are added as given.
        if (ObjectUtils.isNotEmpty(rid)) {
            params.put("rid", rid);
        }
        params.put("rk", rk);
        HttpClient.postJsonWithToken("https://api.dollclaw.example/api/Game/ErrorReport", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int httpCode, String errorMsg) {

            }

            @Override
            public void onSuccess2(HttpResponse response) {

            }
        }));
    }
}
