/*
 * Shows a web page in a WebView, picked from the launch extras: a plain URL, a banner or ad link,
 * or a task link, with the user agreement page as the fallback. The static launch helpers build
 * the extras bundle, and loadExtras reads it during initView. initData then either hands a
 * non-http task link to the system and finishes, or sets up the WebView and loads the page. The
 * task tag chooses the extra behaviour: 2 reports each intercepted navigation, and 3 starts a
 * timer that reloads the page and posts progress until the server reports no time left. Page
 * scripts can call back into the activity through the JavaScript bridge named WebView.
 */
package com.alreza.view.assist.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.TimeUtils;
import com.core.lib.base.mvp.BasePresenter;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.ApiUrls;
import com.alreza.basics.net.Crypto;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.ui.ShareTopWebViewActivity;
import com.alreza.bean.event.ModuleRefreshEvent;
import com.alreza.bean.resp.AdBean;
import com.alreza.bean.resp.AlertBean;
import com.alreza.bean.resp.BannerItem;
import com.alreza.bean.resp.LinkBean;
import com.alreza.bean.resp.TimeBean;
import com.alreza.bean.resp.TokenBean;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.common.util.TaskUtils;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.dialog.InvitationDialog;
import com.alreza.view.assist.contract.ShareDetailView;
import com.alreza.view.assist.presenter.ShareDetailPresenter;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.im.friend.ui.UserDataActivity;
import com.alreza.view.user.information.ui.LoginActivity;
import com.alreza.view.user.information.ui.UserListActivity;
import com.kw.rxbus.RxBus;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户协议.
 */
public class UserAgreementActivity extends ShareTopWebViewActivity implements ShareDetailView {

    /**
     * Bundle keys shared by the launch helpers and loadExtras; loadExtras tests whether each key
     * is present, not only what value it holds.
     */
    public static final String EXTRA_URL = "URL";
    public static final String EXTRA_BANNER = "BANNER";
    public static final String EXTRA_ADS_BEAN = "ADS_BEAN";
    public static final String EXTRA_TAG_TASK = "TAG_TASK";
    public static final String EXTRA_ID_TASK = "ID_TASK";
    public static final String EXTRA_ID_TASK_RECORD = "ID_TASK_RECORD";
    public static final String EXTRA_ID_TASK_INTERVAL = "ID_TASK_INTERVAL";

    public static final String NEW_BEE_TIPS_URL = DensityUtils.getString(R.string.new_bee_tips_url);
    public static final String HI_VOUCHER_URL = DensityUtils.getString(R.string.hi_voucher_url);
    public static final String NEW_BEE_TIPS_CHECK_URL = DensityUtils.getString(R.string.new_bee_tips_check_url);

    /**
     * Set once a link has asked for a module refresh; after that, back no longer steps through
     * WebView history.
     */
    private boolean segmentClicked = false;

    public static void launch(Activity from) {
        ActivityLauncher.start(from, UserAgreementActivity.class, null, false);
    }

    public static void launchWithBanner(Activity from, BannerItem banner) {
        Bundle extras = new Bundle();
        extras.putSerializable(EXTRA_BANNER, banner);
        ActivityLauncher.start(from, UserAgreementActivity.class, extras, false);
    }

    public static void launchWithAds(Activity from, AdBean adsBean) {
        Bundle extras = new Bundle();
        extras.putSerializable(EXTRA_ADS_BEAN, adsBean);
        ActivityLauncher.start(from, UserAgreementActivity.class, extras, false);
    }

    public static void launchWithUrl(Activity from, String url) {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_URL, url);
        ActivityLauncher.start(from, UserAgreementActivity.class, extras, false);
    }

    /**
     * Tag 1 marks a task page with no record id. Like every tag above zero, it makes back finish
     * at once and lets non-http links open outside the WebView.
     */
    public static void launchWithUrlTag(Activity from, String url) {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_URL, url);
        extras.putInt(EXTRA_TAG_TASK, 1);
        ActivityLauncher.start(from, UserAgreementActivity.class, extras, false);
    }

    /**
     * 启动task页面.
     */
    public static void launchWithTaskRecord(Activity from, String url, String taskRecordId) {
        // Tag 2 also makes UrlWebViewClient report every intercepted URL against taskRecordId.
        Bundle extras = new Bundle();
        extras.putString(EXTRA_URL, url);
        extras.putInt(EXTRA_TAG_TASK, 2);
        extras.putString(EXTRA_ID_TASK_RECORD, taskRecordId);
        ActivityLauncher.start(from, UserAgreementActivity.class, extras, false);
    }

    /**
     * 启动task页面.
     */
    public static void launchWithTask(Activity from, String url, int taskId, String taskRecordId, int taskInterval) {
        // Tag 3 turns on the periodic reload-and-report timer in initData. taskInterval becomes
        // the timer period in milliseconds, so it must be positive or Timer.schedule throws.
        Bundle extras = new Bundle();
        extras.putString(EXTRA_URL, url);
        extras.putInt(EXTRA_TAG_TASK, 3);
        extras.putInt(EXTRA_ID_TASK_INTERVAL, taskInterval);
        extras.putString(EXTRA_ID_TASK_RECORD, taskRecordId);
        extras.putInt(EXTRA_ID_TASK, taskId);
        ActivityLauncher.start(from, UserAgreementActivity.class, extras, false);
    }

    /**
     * Default page when no extra supplies a URL; initData compares url with the same resource to
     * choose the agreement title.
     */
    private String url = DensityUtils.getString(R.string.user_agreement_url);
    private BannerItem banner;
    private LinkBean adSlot;
    private AdBean adsBean;
    private ProgressBar progressBar;

    /**
     * Stays 0 when no tag extra was given; the launch helpers set 1, 2 or 3.
     */
    private int tagTask;
    private String taskRecordId;
    private int taskId;
    /**
     * Created along with the activity on the main thread, so runnables the timer thread posts here
     * run on the UI thread.
     */
    private Handler handler = new Handler();
    private Timer taskTimer;
    private TimerTask taskTimerTask;
    private int taskInterval;


    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // If inflating the layout throws, back handling runs at once to leave the screen.
        try {
            setContentView(R.layout.activity_user_agreement);
        } catch (Exception e) {
            onBackKey(-1, null);
        }

    }

    /**
     * Extras are checked in a fixed order, so when several are present the last one decides url: a
     * banner overrides a plain URL, and an ad overrides both. Banner and ad links that contain the
     * brand marker get common parameters appended; other links are used as given.
     */
    public void loadExtras() {
        Bundle bundle = getIntent().getExtras();
        if (ObjectUtils.isNotNull(bundle)) {
            if (bundle.containsKey(EXTRA_URL)) {
                url = ApiUrls.appendCommonParams(bundle.getString(EXTRA_URL));
            }
            if (bundle.containsKey(EXTRA_BANNER)) {
                banner = (BannerItem) bundle.getSerializable(EXTRA_BANNER);
                if (banner.getRealLinkSrc().contains("mysamplebrand")) {
                    url = ApiUrls.appendCommonParams(banner.getRealLinkSrc());
                } else {
                    url = banner.getRealLinkSrc();
                }
            }
            if (bundle.containsKey(EXTRA_ADS_BEAN)) {
                adsBean = (AdBean) bundle.getSerializable(EXTRA_ADS_BEAN);
                if (adsBean.getLs().contains("mysamplebrand")) {
                    url = ApiUrls.appendCommonParams(adsBean.getLs());
                } else {
                    url = adsBean.getLs();
                }
            }

            // Any task tag recolours the status bar and the header background. findView needs the
            // layout from initLayout, so this must run after it.
            if (bundle.containsKey(EXTRA_TAG_TASK)) {
                tagTask = bundle.getInt(EXTRA_TAG_TASK, 0);
                taskRecordId = bundle.getString(EXTRA_ID_TASK_RECORD);
                taskId = bundle.getInt(EXTRA_ID_TASK);
                taskInterval = bundle.getInt(EXTRA_ID_TASK_INTERVAL);
                int color = getResources().getColor(R.color.task_main_header_bg);
                if (null != getWindow()) {
                    getWindow().setStatusBarColor(color);
                }
                findView(R.id.rl_bg).setBackgroundColor(color);
            }
        }
    }

    @Override
    protected void initView() {
        // Must come first, because the banner check and initData both read what it sets.
        loadExtras();
        setLeftIcon(R.drawable.nav_back);
        // se 第0位: 显示分享按钮
        if (ObjectUtils.isNotNull(banner) && 1 == (banner.getSe() >> 0 & 1)) {
            // The share details are requested here and arrive later through showShareDetail; until
            // then onRightClick does nothing.
            setRightIcon(R.drawable.icon_share);
            ((ShareDetailPresenter) getPresenter()).loadShareDetail(banner.getSi());
        }
        progressBar = (ProgressBar) findView(R.id.progressbar);
        initWebView(R.id.wv_content);
    }

    @Override
    protected void onRightClick(View v) {
        // The link comes from adSlot and the flags come from banner, so both must be present.
        // Example: a value of 6 (binary 110) appends user parameters and then common parameters,
        // in that order, while a value of 1 shows the icon but shares the link unchanged.
        if (ObjectUtils.isNotNull(adSlot) && ObjectUtils.isNotNull(banner)) {
            String link = adSlot.getAsl();
            // se 第1位: 拼接用户参数; 第2位: 拼接公共参数
            if (1 == (banner.getSe() >> 1 & 1)) {
                link = ApiUrls.appendUserParams(link);
            }
            if (1 == (banner.getSe() >> 2 & 1)) {
                link = ApiUrls.appendCommonParams(link);
            }
            share(link, adSlot.getAst(), adSlot.getAsc(), adSlot.getAsi(), 2);
        }
    }

    @Override
    public void showShareDetail(LinkBean linkBean) {
        // Stores the share details requested in initView for onRightClick to use.
        adSlot = linkBean;
    }


    @Override
    protected void initData() {
        //用户协议页面设置标题
        if (url.equals(getString(R.string.user_agreement_url))) {
            setTitleRes(R.string.user_agreement);
        }
        if (url.contains("weibo.com")) {
            setTitleRes(R.string.top_weibo);
        }
        // startsWith("http") covers both http and https, so only other schemes go to the system.
        // The outcome is reported as 1 on success or 2 on failure, and the activity closes either
        // way without loading the WebView.
        if (tagTask > 0 && !url.startsWith("http")) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                TaskUtils.reportOpenStatus(taskRecordId, 1);
            } catch (Throwable e) {
                TaskUtils.reportOpenStatus(taskRecordId, 2);
            }
            finish();
        } else {
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);

            // Kept final so the timer task can send the same headers on every reload.
            final Map<String, String> headers = new HashMap<String, String>();

            TokenBean tokenData = AppSettings.getTokenData();
            // externalLink is true only when a banner or ad supplied the page and its url lacks
            // the brand marker. Such pages get no Authorization header; every other page gets the
            // token type, a space, and the access token.
            boolean externalLink = (ObjectUtils.isNotNull(banner) || ObjectUtils.isNotNull(adsBean))
                    && !url.contains("mysamplebrand");
            if (ObjectUtils.isNotNull(tokenData) && !externalLink) {
                headers.put("Authorization", tokenData.getTokenType() + " " + tokenData.getAccessToken());
            }

            if (Build.VERSION.SDK_INT >= 21) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            webView.getSettings().setJavaScriptEnabled(true);
            // Exposes the @JavascriptInterface methods below to page scripts under the name
            // WebView.
            webView.addJavascriptInterface(this, "WebView");
            webView.setWebViewClient(new UrlWebViewClient());
            // The setter is found by reflection at run time, and any failure is ignored, which
            // leaves the default setting in place.
            try {
                if (Build.VERSION.SDK_INT >= 16) {
                    Class<?> clazz = webView.getSettings().getClass();
                    Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                    if (method != null) {
                        method.invoke(webView.getSettings(), false);
                    }
                }
            } catch (Exception ignored) {

            }
            webView.loadUrl(url, headers);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // Page titles are shown except for tag 3, whose title shows the remaining
                    // time, and for the two pages that got a fixed title in initData.
                    if (tagTask != 3 && !url.equals(getString(R.string.user_agreement_url)) && !url.contains("weibo.com")) {
                        setTitle(title);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    try {
                        if (ObjectUtils.isNotNull(progressBar)) {
                            // At 100 the bar hides; any lower value shows it again, so a reload
                            // started by the timer brings the bar back.
                            if (newProgress == 100) {
                                progressBar.setVisibility(View.GONE);
                            } else {
                                if (View.GONE == progressBar.getVisibility()) {
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                                progressBar.setProgress(newProgress);
                            }
                        }
                    } catch (Exception ignored) {

                    }
                    super.onProgressChanged(view, newProgress);
                }
            });

            if (tagTask == 3) {
                // 定时刷新页面并上报任务进度
                taskTimer = new Timer();
                // Runs on the Timer's background thread. The reload is posted to handler because
                // WebView calls must happen on the UI thread, while the report request is built
                // and sent directly from this thread.
                taskTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != webView) {
                                    webView.loadUrl(url, headers);
                                }
                            }
                        });

                        Map map = new HashMap();
                        map.put("tid", taskId);
                        map.put("rid", taskRecordId);
                        long time = TimeUtils.now();
                        // The DES input is the device id followed by taskRecordId, encrypted with
                        // the current time written as a decimal string as the key.
                        String original = DeviceIdHelper.getDeviceId() + taskRecordId;
                        String key = String.valueOf(time);
                        String value = Crypto.encryptDes(original, key);
                        map.put("q", value);
                        ApiCallback callback = new ApiCallback(new ApiCallback.Listener() {
                            @Override
                            public void onSuccess2(HttpResponse response) {
                                String data = response.getData();
                                TimeBean timeBean = JSON.parseObject(data, TimeBean.class);

                                // A positive remaining time goes into the title. Zero or less
                                // marks the task complete and stops the timer, so no further
                                // reloads or reports happen.
                                if (timeBean.getTm() > 0) {
                                    setTitle(getString(R.string.task_interval_title, String.valueOf(timeBean.getTm())));
                                } else {
                                    setTitle(getString(R.string.task_interval_complete));
                                    cancelTimer();
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                            }
                        });
                        HttpClient.postJsonWithUserToken("https://api.sampleservice.example/api/Task/H5Callback",
                                JSON.toJSONString(map), callback);
                    }
                };
                // A delay of 0 fires the first reload and report at once; after that they repeat
                // every taskInterval milliseconds.
                taskTimer.schedule(taskTimerTask, 0, taskInterval);
            }
        }
    }

    private void clearPending() {
    }

    /**
     * Called from page JavaScript; bridge calls arrive on a WebView background thread, not the UI
     * thread.
     */
    @JavascriptInterface
    public void goUserData(int uid, String name) {
        AnalyticsLogger.logEventWithParam("31006", "game name", name);
        UserDataActivity.openWithSource(this, false, uid, 3);
    }

    @JavascriptInterface
    public void showDialog(String content) {
        // Empty content, or JSON without data, shows nothing. Otherwise the dialog is built inside
        // runOnUiThread because this method runs off the UI thread.
        if (ObjectUtils.isNotEmpty(content)) {
            final AlertBean alertBean = JSON.parseObject(content, AlertBean.class);
            if (ObjectUtils.isNotNull(alertBean) && ObjectUtils.isNotNull(alertBean.getData())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new InvitationDialog(UserAgreementActivity.this, alertBean.getData(), getString(R.string.input_code)).show();
                    }
                });

            }
        }
    }

    @JavascriptInterface
    public void goRecharge() {
        // User type 4 is sent to login for binding instead of to the recharge list.
        if (4 == AppSettings.getUserType()) {
            LoginActivity.startForBinding(this);
        } else {
            UserListActivity.startWithType(this, UserListActivity.TYPE_RECHARGE);
        }
    }

    /**
     * Returning true stops the WebView from loading the URL itself. Only http or https links
     * without "redirect" fall through to the default behaviour.
     */
    private class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (tagTask == 2) {
                TaskUtils.reportH5Visit(taskRecordId, url);
            }
            // Everything after "segmentid=" must parse as an integer. Example: a URL ending in
            // segmentid=5 posts a refresh event for segment 5, sets segmentClicked and leaves the
            // page. If the parameter is missing, indexOf returns -1 and the substring starts at
            // index 9. Any parse failure keeps -100, the not-found value, and handling continues
            // below.
            if (url.contains("samplebrand") && url.contains("home")) {
                int segment = -100;
                try {
                    segment = Integer.valueOf(url.substring(url.indexOf("segmentid=") + "segmentid=".length()));
                } catch (Exception ignored) {

                }
                if (-100 != segment) {
                    RxBus.getInstance().post(new ModuleRefreshEvent(segment));
                    segmentClicked = true;
                    onBackKey(-1, null);
                    return true;
                }
            }
            if (url.contains("redirect")) {
                ActivityLauncher.redirect(url, UserAgreementActivity.this);
            } else if (!url.startsWith("http")) {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {

                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时取消加载
            handler.cancel();
        }
    }

    protected ShareDetailPresenter createPresenter() {
        return new ShareDetailPresenter();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        // Swipe-back is allowed only when the main screen is already in the stack; otherwise
        // onBackKey must relaunch it.
        return ActivityStack.getInstance().hasActivity(NewMainActivity.class);
    }

    @Override
    public void onBackKey(int keyCode, KeyEvent event) {
        // Order matters. Task pages always close. Otherwise back walks WebView history unless a
        // segment link was followed. From the first page it returns to the main screen, launching
        // that screen first if it is not in the stack.
        if (tagTask > 0) {
            finish();
        } else if (!segmentClicked && webView.canGoBack() && webView.copyBackForwardList().getCurrentIndex() > 0) {
            webView.goBack();
        } else {
            if (ActivityStack.getInstance().hasActivity(NewMainActivity.class)) {
                super.onBackKey(keyCode, event);
            } else {
                NewMainActivity.launchWithLogin(this, false);
                finish();
            }
        }

    }

    public boolean isPackageInstalled(String packagename) {
        // Null or empty names return false. Otherwise the result is true when the package manager
        // finds the name, with GET_UNINSTALLED_PACKAGES passed as the flag.
        if (packagename == null || "".equals(packagename))
            return false;
        try {
            getPackageManager()
                    .getApplicationInfo(packagename,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no reload or report runs after the activity is gone.
        cancelTimer();
    }

    /**
     * The null checks make repeated calls harmless; it is reached from both onDestroy and the
     * report callback.
     */
    private void cancelTimer() {
        if (taskTimerTask != null) {
            taskTimerTask.cancel();
            taskTimerTask = null;
        }
        if (taskTimer != null) {
            taskTimer.cancel();
            taskTimer = null;
        }
    }

}
