/*
 * Hosts the home screen: a tab strip bound to a pager of channel pages, title-bar icons that open
 * sign-in and the user screen, and a system notice bar. initData reads the login extra and binds
 * the pager to the tabs. It then asks MainPresenter for channels, an IM signature and a popup,
 * which come back through showChannels, onUserSig and showPopup, or showNoNetwork. Bus events in
 * onEvent update the notice bar, the right dot, the current tab and a deferred popup.
 * onConfirmClick repeats the three requests after a failed load, and onDestroy logs out of IM and
 * releases the dialog and receiver.
 */
package com.alreza.view.home.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ActivityLauncher;
import com.alreza.app.AppPaths;
import com.alreza.app.AppSettings;
import com.alreza.app.ServerApi;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.LoadingActivity;
import com.alreza.common.dialog.ActivityDialog;
import com.alreza.common.dialog.GiftDialog;
import com.alreza.common.dialog.UpdateDialog;
import com.alreza.common.receiver.ConnectionChangeReceiver;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.ViewFactory;
import com.alreza.common.util.CommonChecks;
import com.alreza.bean.resp.Channel;
import com.alreza.bean.resp.TokenBean;
import com.alreza.bean.resp.BannerItem;
import com.alreza.bean.resp.SystemBean;
import com.alreza.bean.resp.UserProfile;
import com.alreza.bean.event.ModuleRefreshEvent;
import com.alreza.data.event.NetworkChangeEvent;
import com.alreza.bean.event.EmptyEvent;
import com.alreza.bean.rxbus.SystemRxBus;
import com.alreza.bean.event.SyncEvent;
import com.alreza.lezhua.R;
import com.alreza.view.assist.ui.UserAgreementActivity;
import com.alreza.view.home.presenter.MainPresenter;
import com.alreza.view.home.view.MainView;
import com.alreza.view.user.information.adapter.UserPagerAdapter;
import com.alreza.view.user.information.ui.SignInActivity;
import com.alreza.view.user.information.ui.UserActivity;
import com.tencent.TIMCallBack;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;

import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends LoadingActivity implements View.OnClickListener, MainView {

    /**
     * Intent extra key written by startWithLogin and read by checkLoginState; a missing extra
     * counts as false.
     */
    private static final String LOGIN_EXTRA = "IS_LOGIN";

    private UserPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Last non-empty channel list from showChannels, in the same order as the pager pages, so
     * ModuleRefreshEvent can turn a channel id into a page index by walking it. Stays null until
     * the first successful load.
     */
    private List<Channel> channels;

    /**
     * Last popup received; kept so an EmptyEvent can replay it.
     */
    private BannerItem popupBean;
    /**
     * Replaced by every SystemRxBus event, possibly with null; the maintenance link button reads
     * it.
     */
    private SystemBean systemBean;
    /**
     * Profile used for IM login, filled lazily from AppSettings by loginTim.
     */
    private UserProfile userInfo;

    /**
     * Latest popup dialog built by showPopup, dismissed in onDestroy.
     */
    private ActivityDialog loadingDialog;

    /**
     * Registered in onResume and unregistered in onDestroy; the try block there absorbs the
     * exception unregisterReceiver throws when the receiver is not registered.
     */
    private ConnectionChangeReceiver connectionReceiver = new ConnectionChangeReceiver();

    private boolean isLogin = false;
    /**
     * Latest IM signature; stays empty until onUserSig runs, and the expiry callback retries login
     * only once it is non-empty.
     */
    private String userSig = "";

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Launches without the login extra, so checkLoginState never shows the gift dialog.
     */
    public static void start(Activity activity) {
        ActivityLauncher.start(activity, MainActivity.class);
    }

    /**
     * Passing true lets checkLoginState consider the gift dialog; the trailing true is handed to
     * ActivityLauncher as is.
     */
    public static void startWithLogin(Activity activity, boolean isLogin) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(LOGIN_EXTRA, isLogin);
        ActivityLauncher.startWithBundle(activity, MainActivity.class, bundle, true);
    }

    /**
     * Shows GiftDialog at most once per cached login state. The getNu flag is cleared and saved
     * before the dialog opens, so a later launch with IS_LOGIN true skips it. Missing extras or a
     * missing TokenBean leave isLogin false and show nothing.
     */
    public void checkLoginState() {
        Bundle extras = getIntent().getExtras();
        if (ObjectUtils.isNotNull(extras)) {
            isLogin = extras.getBoolean(LOGIN_EXTRA, false);

            if (isLogin) {
                TokenBean loginState = AppSettings.getTokenData();
                if (ObjectUtils.isNotNull(loginState) && loginState.getNu()) {
                    loginState.setNu(false);
                    AppSettings.setTokenData(loginState);
                    new GiftDialog(this).show();
                }
            }
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        ServerApi.checkUpdate(false, false);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(R.string.app_name);

        setLeftIcon(R.drawable.nav_sign);
        setRightIcon(R.drawable.home_right);
        tabLayout = (TabLayout) findViewById(R.id.tl_top);
        viewPager = (ViewPager) findViewById(R.id.vp_fragment);

        findViewById(R.id.tv_tip_more).setOnClickListener(this);
        findViewById(R.id.btn_loading_complete_more).setOnClickListener(this);

        // Unselected tabs use the no_sliding colour and the selected tab white, matching the white
        // indicator.
        tabLayout.setTabTextColors(getResources().getColor(R.color.no_sliding), Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
    }

    @Override
    protected void initData() {
        super.initData();
        // checkLoginState reads only the intent and the stored token, so it does not depend on the
        // pager set up below.
        checkLoginState();

        // 创建适配器
        pagerAdapter = new UserPagerAdapter(getSupportFragmentManager(), 7);
        // The adapter starts without channels; showChannels fills it later through setData.
        viewPager.setAdapter(pagerAdapter);

        // 将TabLayout与ViewPager绑定
        tabLayout.setupWithViewPager(viewPager);

        // Subscribes this screen to the bus events handled in onEvent.
        registerEvent();
        checkNotice();
        ServerApi.fetchMaintenanceStatus();

        ((MainPresenter) getPresenter()).loadChannels();
        ((MainPresenter) getPresenter()).loadImSig();
        ((MainPresenter) getPresenter()).loadPopup();
    }

    /**
     * Configures the IM SDK, stores the signature and logs in. userSig is assigned before loginTim
     * because loginTim reads the field, not a parameter; the expiry listener later reuses the same
     * field.
     */
    @Override
    public void onUserSig(String sig) {
        // 初始化IM SDK
        TIMManager.getInstance().setLogLevel(TIMLogLevel.DEBUG);
        TIMManager.getInstance().init(this, 0, "YOUR_ACCOUNT_TYPE");

        // 禁用本地存储
        TIMManager.getInstance().disableStorage();

        // 禁用自动上报
        TIMManager.getInstance().disableAutoReport();

        // 设置环境
        TIMManager.getInstance().setEnv(0);

        // 设置日志存储路径
        TIMManager.getInstance().initLogSettings(false, AppPaths.rootDir + "/justfortest/");

        // 设置用户状态变更事件监听
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            // Forced offline is ignored; no new login is started.
            @Override
            public void onForceOffline() {
            }

            @Override
            public void onUserSigExpired() {
                // Retries with whatever userSig holds now; skipped while no signature has been
                // stored.
                if (ObjectUtils.isNotEmpty(userSig))
                    loginTim();
            }
        });

        // Must precede loginTim, which captures this field as attemptSig.
        userSig = sig;
        loginTim();
    }

    /**
     * Logs the cached profile into IM with the current signature. With no profile in the field or
     * in AppSettings nothing happens; a later SyncEvent calls this again while userInfo is still
     * null. On failure it retries only if userSig changed meanwhile: an attempt with sig A fails
     * after onUserSig stored B, so login runs again with B; if A is still current, it stops.
     */
    private void loginTim() {
        if (ObjectUtils.isNull(userInfo)) {
            userInfo = AppSettings.getUserData();
        }

        if (ObjectUtils.isNotNull(userInfo)) {
            // Captured so the error callback can tell whether a newer signature arrived during
            // this attempt.
            final String attemptSig = userSig;
            TIMManager.getInstance().login(userInfo.getId(), attemptSig, new TIMCallBack() {

                @Override
                public void onError(int i, String s) {
                    // Retried only when a different userSig arrived during this attempt.
                    if (!TextUtils.equals(attemptSig, userSig))
                        loginTim();
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    /**
     * Called from onDestroy; the logout result is not observed.
     */
    private void logoutTim() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * The bean is kept in popupBean even when it is not shown, so a later EmptyEvent can show it.
     */
    @Override
    public void showPopup(BannerItem bean) {
        popupBean = bean;
        // Only one dialog at a time. While an UpdateDialog is up, the popup is just marked
        // pending.
        if (!UpdateDialog.isUpdating) {
            // Each call builds a new dialog, and only the latest is kept for onDestroy to dismiss.
            loadingDialog = new ActivityDialog(this, bean);
            loadingDialog.show();
        } else {
            ActivityDialog.activityShown = true;
        }
    }

    /**
     * Checks the event type in order and handles only the first match; each branch touches only
     * the views or state tied to that event.
     */
    @Override
    protected void onEvent(BaseEvent msgEvent) {
        if (msgEvent instanceof SystemRxBus) {
            systemBean = ((SystemRxBus) msgEvent).getSystemBean();
            if (ObjectUtils.isNotNull(systemBean)) {
                // m equal to 0 hides the notice bar and 1 shows it with the co text; any other
                // value leaves the bar as it was.
                switch (systemBean.getM()) {
                    case 0:
                        findViewById(R.id.ic_system).setVisibility(View.GONE);
                        break;
                    case 1:
                        findViewById(R.id.ic_system).setVisibility(View.VISIBLE);
                        TextView content = (TextView) findViewById(R.id.tv_system_tip);
                        content.setText(systemBean.getCo());
                        break;
                }
            }
        } else if (msgEvent instanceof SyncEvent) {
            checkNotice();

            // IM login is retried here only while no profile is cached, that is, when the earlier
            // loginTim found none.
            if (ObjectUtils.isNull(userInfo)) {
                loginTim();
            }
        } else if (msgEvent instanceof NetworkChangeEvent) {
            showNoticeIfNeeded();
        } else if (msgEvent instanceof ModuleRefreshEvent) {
            ModuleRefreshEvent switchEvent = (ModuleRefreshEvent) msgEvent;
            // Needs both a loaded channel list and a bound pager; otherwise the event is dropped.
            if (ObjectUtils.isNotEmpty(channels) && ObjectUtils.isNotNull(viewPager)) {
                int i = 0;
                for (Channel channel :
                        channels) {
                    // Compares the event position with channel ids, not indexes: with ids [3, 8,
                    // 5] and position 8, the pager moves to page 1. No match leaves the page
                    // unchanged.
                    if (channel.getId() == switchEvent.getPosition()) {
                        viewPager.setCurrentItem(i);
                        break;
                    }
                    ++i;
                }
            }
        } else if (msgEvent instanceof EmptyEvent) {
            // Nothing happens if no popup has been received yet.
            if (ObjectUtils.isNotNull(popupBean)) {
                showPopup(popupBean);
            }
        }
    }

    /**
     * Only shows the right dot when a newer version exists; it never hides it.
     */
    private void showNoticeIfNeeded() {
        if (CommonChecks.hasNewVersion())
            showRightDot();
    }

    // 检查系统消息
    private void checkNotice() {
        UserProfile bean = AppSettings.getUserData();
        // Skips the work when the dot is already up; otherwise shows it only when the stored
        // profile has ne equal to 1.
        if (!isRightDotShown() && ObjectUtils.isNotNull(bean) && 1 == bean.getNe()) {
            showRightDot();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tip_more:
                ServerApi.checkNetworkAndMaintenance();
                break;
            case R.id.btn_loading_complete_more:
                // systemBean stays null until the first SystemRxBus, and the click is
                // ignored until then.
                if (ObjectUtils.isNotNull(systemBean))
                    UserAgreementActivity.launchWithUrl(this, systemBean.getLk());
                break;
        }
    }

    /**
     * Protected, so a subclass can override it to supply another MainPresenter.
     */
    protected MainPresenter buildPresenter() {
        return new MainPresenter();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onLeftClick(View v) {
        SignInActivity.start(this);
    }

    @Override
    protected void onRightClick(View v) {
        UserActivity.start(this);
        // The dot is cleared as soon as the user screen opens, whichever check set it.
        hideRightDot();
    }

    /**
     * Resets the error layout to the loading state, then repeats the initData requests without the
     * login check, notice check or bus registration; the channel reply again lands in
     * showChannels.
     */
    @Override
    protected void onConfirmClick(View v) {
        hideErrorLayout();
        hideReloadButton();

        showLoadingLayout();
        startLoadingAnimation();
        resetLoadingState();

        ServerApi.fetchMaintenanceStatus();

        ((MainPresenter) getPresenter()).loadChannels();
        ((MainPresenter) getPresenter()).loadImSig();
        ((MainPresenter) getPresenter()).loadPopup();
    }

    /**
     * Re-shows the content and ll_content whenever a channel list was loaded earlier; without one,
     * the current layout stays.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (ObjectUtils.isNotEmpty(channels)) {
            showContent();
            findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showChannels(List<Channel> result) {
        // A null or empty result is handled like a failed load and shows the no-network layout.
        if (ObjectUtils.isNotEmpty(result)) {
            channels = result;
            // 设置渠道
            pagerAdapter.setData(channels);

            // 当渠道小于等于5个的时候,设置为不可滑动且自适应均分
            if (5 < result.size()) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }

            // Tab widths are adjusted after the mode is set, using 30dp and 0dp converted to
            // pixels.
            ViewFactory.adjustTabWidths(tabLayout,
                    DensityUtils.dpToPx(30f),
                    DensityUtils.dpToPx(0f));

            showContent();

            findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void showNoNetwork() {
        ToastUtils.show(R.string.no_network);
        showErrorLayout();
        showReloadButton();
        setErrorImage(R.drawable.no_net);
        setErrorText(R.string.no_network_new_load);
        setReloadText(R.string.go_new_load);
    }

    @Override
    public void onBackKey(int keyCode, KeyEvent event) {
        // Back closes the home screen directly, with no confirmation.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Runs on every resume; any exception from registration is ignored.
            registerReceiver(connectionReceiver, filter);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // IM logout runs on every destroy, whether or not a login succeeded.
        logoutTim();

        DialogHelper.dismissDialog(loadingDialog);
        try {
            unregisterReceiver(connectionReceiver);
        } catch (Exception e) {
        }
    }
}
