/*
 * Startup screen that stays up for a few seconds and then moves on. initLayout picks a current
 * local ad. Failing that, a server ad may arrive through showPromoteInfo. A local HTML page is
 * also loaded, and its script calls getSystem through the "WebView" JavaScript bridge to collect
 * browser values. The countdown, the skip button, onRestart and a return from an ad link all end
 * in goNext, where the canJump flag lets only one of them navigate. Static fields keep the
 * first-launch state and the chosen delay across instances in the process.
 */
package com.alreza.view.assist.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ScreenUtil;
import com.core.lib.util.TimeUtils;
import com.core.lib.base.BaseApplication;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.ServerApi;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.AppBaseCompatActivity;
import com.alreza.bean.event.WalletEvent;
import com.alreza.bean.resp.AdBean;
import com.alreza.bean.resp.InMoBiBean;
import com.alreza.common.callback.TaskCallback;
import com.alreza.common.util.ChannelHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.NavigationHelper;
import com.alreza.common.util.RxStreamHelper;
import com.alreza.common.util.TaskUtils;
import com.alreza.view.assist.contract.PromoteView;
import com.alreza.view.assist.presenter.PromotePresenter;
import com.alreza.view.home.ui.NewMainActivity;
import com.tencent.wxop.stat.StatConfig;
import com.tencent.wxop.stat.StatService;

import io.reactivex.FlowableEmitter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动页
 */

public class SplashActivity extends AppBaseCompatActivity implements View.OnClickListener, PromoteView {

    /**
     * The page script may pass this literal for a value; any such value is dropped.
     */
    private static final String UNDEFINED_VALUE = "undefined";

    /**
     * Cleared at the end of initData, so the stat service start, share config fetch and promote
     * fetch run once per process.
     */
    private static boolean isFirstLaunch = true;
    private AdBean adConfig;
    /**
     * Gate for goNext. False means a navigation has already happened or an ad link is open.
     */
    private boolean canJump = true;
    /**
     * Set in initData only when no local ad was chosen. It is the base time for both server-ad
     * reports.
     */
    private long startTime;
    /**
     * Time the server ad arrived. It splits load time from viewing time in the reports.
     */
    private long responseTime;
    private boolean hasAd = false;
    private InMoBiBean adResponse;
    /**
     * Index 0 holds getPc, the address loaded into the splash image, and index 1 holds getLp.
     */
    private String[] statParams = new String[2];
    private WebView webView;

    /**
     * Static and changed only when a local ad is chosen, so a shorter delay from one launch
     * carries into later ones.
     */
    private static int splashDelayMs = 5000;
    private static int defaultSplashSeconds = 5;

    @Override
    protected BasePresenter2 createPresenter() {
        return buildPresenter();
    }

    public static void start(Activity context) {
        ActivityLauncher.launchActivity(context, SplashActivity.class, null, false);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initLayout(Bundle savedInstanceState) {
        try {
            // Blocks the calling thread for 300 ms before any setup.
            Thread.sleep(300);
        } catch (Exception e) {
        }
        ServerApi.fetchSessionId();
        // The theme is applied before setContentView so the layout inflates with it.
        setTheme(R.style.BaseAppTheme_NoActionBar_SwipeBack);
        setContentView(R.layout.activity_splash);
        List<AdBean> ads = AppSettings.getAds();
        if (ObjectUtils.isNotNull(ads)) {
            long current = TimeUtils.currentTime();
            for (AdBean item : ads) {
                // The first ad of type 1 whose time window includes now, both ends inclusive, is
                // used and the loop stops.
                if (1 == item.getTp()
                        && current >= item.getBt()
                        && current <= item.getEt()) {
                    adConfig = item;
                    ((TextView)findViewById(R.id.tv_app_name)).getPaint().setFakeBoldText(true);
                    // The delay is the smaller of 5 seconds and the ad's getDs, in milliseconds.
                    // Example: getDs of 3 gives 3000, and getDs of 8 gives 5000.
                    splashDelayMs = (defaultSplashSeconds < item.getDs()
                        ? defaultSplashSeconds : item.getDs()) * 1000;
                    ImageLoader.loadImageDirect(this, item.getIg(),
                            (ImageView) findViewById(R.id.iv_splash));
                    hasAd = true;
                    break;
                }
            }
        }
        findViewById(R.id.tv_skip).setOnClickListener(this);
        findViewById(R.id.iv_splash).setOnClickListener(this);
        if (isFirstLaunch) {
            //启动腾讯日志
            try {
                // Failures while starting the stat service are swallowed so startup continues.
                StatService.startStatService(BaseApplication.getContext(), getString(R.string.tx_key), "3.3.0");
                StatConfig.setInstallChannel(ChannelHelper.getChannelName());
            } catch (Exception e) {
            }
            // The share config is fetched only when token data is stored.
            if (ObjectUtils.isNotNull(AppSettings.getTokenData())) {
                ServerApi.fetchShareConfig(true);
            }
        }
        /**
         * Android原生应用中，通过WebView也能获取一些浏览器环境变量的值
         */
        webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Registers this activity as the bridge object named "WebView", which is how the page
        // script reaches getSystem.
        webView.addJavascriptInterface(this, "WebView");
        webView.loadUrl("file:///android_asset/html/1.html");
    }

    /**
     * Called by the page script on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public void getSystem(
            String platform,
            String appCodeName,
            String appMinorVersion,
            String appName,
            String appVersion,
            String browserLanguage,
            String cookieEnabled,
            String cpuClass,
            String onLine,
            String systemLanguage,
            String userAgent,
            String userLanguage
    ) {
        Map<String, Object> map = new HashMap<>();
        if (isValid(platform)) {
            map.put("platform", platform);
        }
        if (isValid(appCodeName)) {
            map.put("appCodeName", appCodeName);
        }
        if (isValid(appMinorVersion)) {
            map.put("appMinorVersion", appMinorVersion);
        }
        if (isValid(appName)) {
            map.put("appName", appName);
        }
        if (isValid(appVersion)) {
            map.put("appVersion", appVersion);
        }
        if (isValid(browserLanguage)) {
            map.put("browserLanguage", browserLanguage);
        }
        if (isValid(cookieEnabled)) {
            map.put("cookieEnabled", cookieEnabled);
        }
        if (isValid(cpuClass)) {
            map.put("cpuClass", cpuClass);
        }
        if (isValid(onLine)) {
            map.put("onLine", onLine);
        }
        if (isValid(systemLanguage)) {
            map.put("systemLanguage", systemLanguage);
        }
        if (isValid(userAgent)) {
            map.put("userAgent", userAgent);
        }
        if (isValid(userLanguage)) {
            map.put("userLanguage", userLanguage);
        }
        // "dv" is always added, so the stored map is never empty.
        map.put("dv", ScreenUtil.getDeviceInfo());
        AppSettings.setDeviceData(map);
        if (!hasAd) {
            //上报
            ((PromotePresenter) getPresenter()).reportPromote(map);
        }
    }

    /**
     * True for non-empty text other than "undefined".
     */
    private boolean isValid(String value) {
        return ObjectUtils.isNotEmpty(value) && !UNDEFINED_VALUE.equals(value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                goNext();
                break;
            case R.id.iv_splash:
                // canJump is cleared while the ad link opens, so the countdown cannot navigate in
                // the meantime, and onResume moves on afterwards. If handleLinkItem returns false,
                // the flag is restored and the countdown proceeds.
                if (hasAd) {
                    canJump = false;
                    if (!NavigationHelper.handleLinkItem(adConfig, this, true)) {
                        canJump = true;
                    }
                } else if (ObjectUtils.isNotNull(adResponse)) {
                    NavigationHelper.handleTypedLink(adResponse.getOe(), adResponse.getLp(), this);
                    //上报点击
                    ((PromotePresenter) getPresenter()).pingUrls(adResponse.getUu());
                    // Example: startTime 1000, responseTime 1400 and a click at 3000 report 400 ms
                    // of loading and 1600 ms of viewing.
                    long stamp = TimeUtils.currentTimeMillis();
                    //上报结束
                    ServerApi.reportAdPlay(stamp, startTime, (int)(responseTime - startTime),
                            (int)(stamp - responseTime), statParams, 1, 2, 1);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // canJump is false after an ad link has opened or after an earlier jump. It is reset here
        // so that goNext navigates.
        if (!canJump) {
            canJump = true;
            goNext();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before the base teardown so the bridge page stops along with the screen.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        startCountdown();
        subscribeRxBus();
        if (isFirstLaunch) {
            ServerApi.fetchPromote();
        }
        if (!hasAd) {
            // Without a local ad, the clock starts here to time the server ad's loading.
            startTime = TimeUtils.currentTimeMillis();
        }
        // Cleared only after the first-launch checks on this screen have run.
        isFirstLaunch = false;
        TaskUtils.loginUser();
    }

    @Override
    protected void onEvent(BaseEvent event) {
        // A WalletEvent from the bus closes this screen.
        if (event instanceof WalletEvent) {
            finish();
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        new RxStreamHelper<>()
                .subscribeWithCallback(new TaskCallback() {
                    @Override
                    public void subscribe(FlowableEmitter emitter) throws Exception {
                        // Waits for the delay settled in initLayout. onComplete then calls goNext,
                        // which does nothing if another path has already navigated.
                        Thread.sleep(splashDelayMs);
                        emitter.onComplete();
                    }

                    @Override
                    public void onComplete() {
                        goNext();
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to a stopped splash screen moves on at once.
        goNext();
    }

    /**
     * 跳到下一个页面
     */
    private synchronized void goNext() {
        // The synchronized method and the flag together mean only the first caller navigates;
        // later callers find canJump false.
        if (canJump) {
            canJump = false;
            // With other activities below, this screen finishes with RESULT_OK;
            // otherwise the main screen is launched.
            if (1 < ActivityStack.getInstance().size()) {
                ActivityLauncher.finishWithResult(this, RESULT_OK, null);
            } else {
                NewMainActivity.launchWithLogin(this, false);
            }
        }
    }

    @Override
    public void onBackKey(int keyCode, KeyEvent event) {
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected PromotePresenter buildPresenter() {
        return new PromotePresenter();
    }

    @Override
    public void showPromoteInfo(InMoBiBean info) {
        // Only a response with a non-empty getPc is used. Otherwise nothing is shown or reported.
        if (ObjectUtils.isNotEmpty(info.getPc())) {
            // The display report sends the load time, responseTime minus startTime, and 0 for
            // viewing time because the ad has only just appeared.
            responseTime = TimeUtils.currentTimeMillis();
            statParams[0] = info.getPc();
            statParams[1] = info.getLp();
            //上报展示
            ServerApi.reportAdPlay(TimeUtils.currentTimeMillis(), startTime, (int)(responseTime - startTime),
                    0, statParams, 1, 2, 2);
            // Kept so that a tap on the image can open its link and report the click.
            adResponse = info;
            ImageLoader.loadImageDirect(this, info.getPc(),
                    (ImageView) findViewById(R.id.iv_splash));
        }
    }
}
