/*
 * Main home screen. After a loading phase it shows a bottom bar of server-defined modules and
 * swaps one cached fragment per module type into a single container. initData starts the loads.
 * The view-contract callbacks then arrive: showMessage starts the IM SDK and logs in, and
 * onPlayFinished binds the modules or shows a retry screen. Bus events update the system notice,
 * the module selection and the unread badge on the messages tab. Once phone-state permission is
 * held, a bundled web page's JavaScript bridge merges system details with the GPU renderer and
 * vendor and reports them.
 */
package com.alreza.view.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ConfigUtil;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.app.AppPaths;
import com.alreza.app.AppSettings;
import com.alreza.app.ServerApi;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.LoadingActivity;
import com.alreza.bean.event.ChatStateEvent;
import com.alreza.bean.event.MessageCountEvent;
import com.alreza.bean.event.ModuleRefreshEvent;
import com.alreza.bean.event.OrderEvent;
import com.alreza.bean.event.RedEnvelopeEvent;
import com.alreza.bean.event.SyncEvent;
import com.alreza.bean.event.SystemEvent;
import com.alreza.bean.event.WalletEvent;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.bean.resp.FriendItem;
import com.alreza.bean.resp.ModuleBean;
import com.alreza.bean.resp.ReportBean;
import com.alreza.bean.resp.ServerStatusBean;
import com.alreza.bean.resp.TokenBean;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.dialog.InvitationDialog;
import com.alreza.common.dialog.SignInDialog;
import com.alreza.common.receiver.ConnectionChangeReceiver;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DeviceInfo;
import com.alreza.common.chat.ChatUtil;
import com.alreza.common.widget.CommonBottomLinearLayout;
import com.alreza.view.assist.ui.UserAgreementActivity;
import com.alreza.view.home.presenter.ChatPresenter;
import com.alreza.view.home.contract.PlayerView;
import com.alreza.view.im.ui.MessageActivity;
import com.alreza.view.task.ui.TaskMainFragment;
import com.alreza.view.user.information.ui.LoginActivity;
import com.alreza.view.user.information.ui.MineFragment;
import com.kw.rxbus.RxBus;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendGroup;
import com.tencent.TIMFriendshipProxyListener;
import com.tencent.TIMFriendshipProxyStatus;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMSNSChangeInfo;
import com.tencent.TIMUserProfile;
import com.tencent.TIMUserStatusListener;
import com.umeng.socialize.PlatformConfig;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class NewMainActivity extends LoadingActivity implements View.OnClickListener, PlayerView {
    /**
     * Boolean extra written by launchWithLogin and read back by showNextFrame.
     */
    private static final String KEY_IS_LOGIN = "IS_LOGIN";
    public static boolean sShowSplash = true;
    /**
     * The single request code used by requestPhonePermission, by both annotated callbacks and by
     * the proxy's case 2.
     */
    private static final int REQUEST_PHONE_STATE = 2;

    private CommonBottomLinearLayout bottomLayout;
    private HomeTabFragment hallFragment;
    private DynamicTabFragment categoryFragment;
    private UserTabFragment channelFragment;
    private ShopTabFragment moduleFragment;
    private MineFragment userInfoFragment;
    private MessageActivity imFragment;
    private TaskMainFragment taskFragment;
    private UserProfile userBean;

    private ServerStatusBean systemBean;

    private List<ModuleBean> moduleBeanList;

    private ConnectionChangeReceiver connectionReceiver = new ConnectionChangeReceiver();

    /**
     * Incoming IM messages are handed to the presenter, but only when one exists.
     */
    private TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            if (ObjectUtils.isNotNull(getPresenter())) {
                ((ChatPresenter) getPresenter()).handleNewMessages(list);
            }
            return false;
        }
    };
    /**
     * Friend additions, removals and incoming friend requests go to the presenter; the other
     * friendship callbacks are left empty.
     */
    private TIMFriendshipProxyListener friendshipListener = new TIMFriendshipProxyListener() {
        @Override
        public void OnAddFriends(List<TIMUserProfile> list) {
            ((ChatPresenter) getPresenter()).onNewFriends(list);
        }

        @Override
        public void OnDelFriends(List<String> list) {
            ((ChatPresenter) getPresenter()).onFriendsRemoved(list);
        }

        @Override
        public void OnFriendProfileUpdate(List<TIMUserProfile> list) {
        }

        @Override
        public void OnAddFriendGroups(List<TIMFriendGroup> list) {
        }

        @Override
        public void OnDelFriendGroups(List<String> list) {
        }

        @Override
        public void OnFriendGroupUpdate(List<TIMFriendGroup> list) {
        }

        @Override
        public void OnAddFriendReqs(List<TIMSNSChangeInfo> list) {
            ((ChatPresenter) getPresenter()).onFriendsChanged(list);
        }

        @Override
        public void OnProxyStatusChange(TIMFriendshipProxyStatus status) {
        }
    };
    /**
     * A value of -1 means the messages tab (module type 7) has not been located yet.
     * updateProgress searches once and keeps the first match.
     */
    private int friendModulePos = -1;
    /**
     * Starts at -2 so it differs from the unresolved friendModulePos of -1. Bottom-bar taps
     * overwrite it with the tapped position.
     */
    private int selectedModulePos = -2;

    /**
     * The returned instance is the one that every getPresenter cast to ChatPresenter in this class
     * relies on.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return createHomePresenter();
    }

    /**
     * Plain start, with no extras.
     */
    public static void launch(Activity activity) {
        ActivityLauncher.launch(activity, NewMainActivity.class);
    }

    /**
     * Without a stored token the user is sent to login instead. Otherwise the screen starts with
     * the IS_LOGIN flag and the same final true argument as launchClearTop, and a WalletEvent is
     * posted.
     */
    public static void launchWithLogin(Activity activity, boolean isFromLogin) {
        TokenBean tokenBean = AppSettings.getTokenData();
        if (ObjectUtils.isNull(tokenBean)) {
            LoginActivity.start(activity);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean(KEY_IS_LOGIN, isFromLogin);
            ActivityLauncher.launchWithBundle(activity, NewMainActivity.class, bundle, true);
            RxBus.getInstance().post(new WalletEvent());
        }
    }

    /**
     * Starts this screen with no extras and the final launcher argument set to true.
     */
    public static void launchClearTop(Activity activity) {
        ActivityLauncher.launchWithBundle(activity, NewMainActivity.class, null, true);
    }

    /**
     * Acts only when the launch was flagged as coming from login. If the stored token then has its
     * nu flag set, the flag is cleared and the token saved back, so later launches read it as
     * false.
     */
    public void showNextFrame() {
        final Bundle bundle = getIntent().getExtras();
        if (ObjectUtils.isNotNull(bundle)) {
            if (bundle.getBoolean(KEY_IS_LOGIN, false)) {
                TokenBean tokenBean = AppSettings.getTokenData();
                if (ObjectUtils.isNotNull(tokenBean) && tokenBean.getNu()) {
                    tokenBean.setNu(false);
                    AppSettings.setTokenData(tokenBean);
                }
            }
        }
    }

    /**
     * Besides setting the layout, starts an update check with both flags false and clears cached
     * game data.
     */
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_main);
        ServerApi.checkUpdate(false, false);
        AppSettings.clearGameCache();
    }

    @Override
    protected void initView() {
        super.initView();
        bottomLayout = (CommonBottomLinearLayout) findView(R.id.ll_bottom_module);
    }

    /**
     * Starts the background loads and registers the WeChat id and secret from string resources
     * with the Umeng share config. It also subscribes to the bus for onEvent and finally asks for
     * phone-state permission, which leads to loadJsBridge.
     */
    @Override
    protected void initData() {
        super.initData();
        ServerApi.fetchSysUsers();
        PlatformConfig.setWeixin(getString(R.string.wechat_id), getString(R.string.wechat_secret));
        showNextFrame();
        subscribeRxBus();
        ServerApi.fetchMaintenanceStatus();
        ((ChatPresenter) getPresenter()).loadSignAndModules();
        requestPhonePermission();
    }

    /**
     * Sets up the IM SDK with debug logging, friendship storage on, auto-report off, environment 0
     * and a log folder under the app root, then logs in. userSig is stored before loginImUser runs
     * because the login reads the field. The expiry listener re-logs in only when a signature is
     * stored.
     */
    @Override
    public void showMessage(String userSig) {
        TIMManager.getInstance().setLogLevel(TIMLogLevel.DEBUG);
        // 初始化 SDK
        TIMManager.getInstance().init(this, 0 /* IM SDK app id */,
                "YOUR_ACCOUNT_TYPE");

        //开启好友关系链存储
        TIMManager.getInstance().enableFriendshipStorage(true);
        // 关闭自动上报
        TIMManager.getInstance().disableAutoReport();
        //工作环境 0: 外网生产环境,默认值；  1: pre环境
        TIMManager.getInstance().setEnv(0);
        //log 设定
        TIMManager.getInstance().initLogSettings(false,
                AppPaths.rootDir + "/justfortest/");

        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
            }

            @Override
            public void onUserSigExpired() {
                //userSig 过期后重新登录
                if (ObjectUtils.isNotEmpty(NewMainActivity.this.userSig)) {
                    loginImUser();
                }
            }
        });

        TIMManager.getInstance().addMessageListener(messageListener);
        this.userSig = userSig;
        loginImUser();
    }

    /**
     * Empty until showMessage stores the signature it receives.
     */
    private String userSig = "";

    /**
     * Uses the cached user, or else loads one from settings; with no saved user, no login is
     * attempted. A successful login asks the presenter to load friends.
     */
    private void loginImUser() {
        if (ObjectUtils.isNull(userBean)) {
            userBean = AppSettings.getUserData();
        }
        if (ObjectUtils.isNotNull(userBean)) {
            TIMManager.getInstance().login(userBean.getId(),
                    userSig,
                    new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            // Login is tried again on the next SyncEvent, which reloads the user.
                            userBean = null;
                        }

                        @Override
                        public void onSuccess() {
                            ((ChatPresenter) getPresenter()).loadFriends();
                        }
                    });
        }
    }

    /**
     * Both outcomes are ignored; onDestroy calls this after removing the message listener.
     */
    private void logoutIm() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    protected void onEvent(BaseEvent event) {
        if (event instanceof SystemEvent) {
            systemBean = ((SystemEvent) event).getSystemBean();
            if (ObjectUtils.isNotNull(systemBean)) {
                // An m of 0 hides the system notice, and 1 shows it with the co text; any other
                // value leaves it as it is.
                switch (systemBean.getM()) {
                    case 0:
                        findViewById(R.id.ic_system).setVisibility(View.GONE);
                        break;
                    case 1:
                        findViewById(R.id.ic_system).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_system_tip)).setText(systemBean.getCo());
                        break;
                }
            }
        } else if (event instanceof SyncEvent) {
            // A null user means loginImUser has not yet found a saved user or a login failed, so
            // the login is tried again here. onImReady has an empty body.
            if (ObjectUtils.isNull(userBean)) {
                loginImUser();
            }
            onImReady();
        } else if (event instanceof RedEnvelopeEvent) {
            final RedEnvelopeEvent redEnvelopeEvent = (RedEnvelopeEvent) event;
            if (ObjectUtils.isNotNull(redEnvelopeEvent) && ObjectUtils.isNotNull(redEnvelopeEvent.getRedEnvelopeBean()) && ObjectUtils.isNotEmpty(redEnvelopeEvent.getRedEnvelopeBean().getTks())) {
                new InvitationDialog(this, redEnvelopeEvent.getRedEnvelopeBean(), getString(R.string.input_code), true).show();
            }
        } else if (event instanceof ModuleRefreshEvent) {
            // Selects the first module of type 1 and returns; if none exists, the current
            // selection stays.
            final int length = moduleBeanList.size();
            for (int i = 0; i < length; i++) {
                final ModuleBean moduleBean = moduleBeanList.get(i);
                if (ObjectUtils.isNotNull(moduleBean) && 1 == moduleBean.getTp()) {
                    selectModule(i);
                    return;
                }
            }
        } else if (event instanceof OrderEvent) {
            // Clears the count on the first tab, then shows that tab.
            bottomLayout.setSubscript(0);
            selectModule(0);
        } else if (event instanceof MessageCountEvent) {
            // Only the message count is passed; the new-friend count is 0.
            MessageCountEvent messageCountEvent = (MessageCountEvent) event;
            if (ObjectUtils.isNotNull(messageCountEvent)) {
                updateProgress(messageCountEvent.getMessageCount(), 0);
            }
        } else if (event instanceof ChatStateEvent) {
            ChatStateEvent chatState = (ChatStateEvent) event;
            if (ObjectUtils.isNotNull(chatState)) {
                updateProgress(chatState.getNewMessage(), chatState.getAddNewFriend());
            }
        }
    }

    /**
     * Shows the messages-tab badge whenever anything is pending, except when the only pending
     * items are new friends and the messages tab is the selected one. Example: on that tab with 0
     * messages and 2 friend requests, the badge hides; with 3 messages it shows. With no type-7
     * module, friendModulePos stays -1 and is passed on as it is.
     */
    @Override
    public void updateProgress(int messages, int newFriends) {
        if (-1 == friendModulePos) {
            //找到消息模块的位置
            final int length = bottomLayout.getModuleBeanList().size();
            for (int i = 0; i < length; i++) {
                // While friendModulePos is -1, the first condition holds unless selectedModulePos
                // is also -1.
                if (selectedModulePos != friendModulePos && ObjectUtils.isNotNull(bottomLayout.getModuleBeanList().get(i)) && 7 == bottomLayout.getModuleBeanList().get(i).getTp()) {
                    friendModulePos = i;
                    break;
                }
            }
        }
        if (0 != (messages + newFriends) && (selectedModulePos != friendModulePos || 0 != messages)) {
            bottomLayout.showBadge(friendModulePos);
        } else {
            bottomLayout.hideBadge(friendModulePos);
        }
    }

    /**
     * tv_tip_more rechecks the network and maintenance state. The link button opens the notice's
     * lk URL only after a SystemEvent has set systemBean.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tip_more:
                ServerApi.checkNetworkAndMaintenance();
                break;
            case R.id.btn_loading_complete_more:
                if (ObjectUtils.isNotNull(systemBean)) {
                    UserAgreementActivity.launchWithUrl(this, systemBean.getLk());
                }
                break;
            default:
                break;
        }
    }

    protected ChatPresenter createHomePresenter() {
        return new ChatPresenter();
    }

    /**
     * Opens the sign-in dialog with the saved sign-in data; nothing happens when none is stored.
     */
    @Override
    protected void onLeftClick(View v) {
        final ReportBean signIn = AppSettings.getSignIn();
        if (ObjectUtils.isNotNull(signIn)) {
            new SignInDialog(this, signIn).show();
        }
    }

    @Override
    public void onPlayFinished() {
        // The list is read from settings rather than passed in, so the branch below depends on
        // what the load saved.
        moduleBeanList = AppSettings.getModuleData();
        // An empty module list or no network shows the retry screen. onConfirmClick then reloads.
        if (ObjectUtils.isEmpty(moduleBeanList) || !ConfigUtil.isNetworkConnected()) {
            ToastUtils.show(R.string.no_network);
            hideLoading();
            showLoadingComplete();
            setLoadingIcon(R.drawable.no_net);
            setLoadingTextRes(R.string.no_network_new_load);
            setConfirmButtonTextRes(R.string.go_new_load);
        } else {
            // The success path reveals the bottom bar, divider and fragment container. It binds
            // the modules so that a tap records selectedModulePos before switching, then opens
            // module 0.
            bottomLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.common_horizontal_line).setVisibility(View.VISIBLE);
            findViewById(R.id.fl_fragment).setVisibility(View.VISIBLE);
            hideLoadingAndIcon();
            bottomLayout.bindModules(moduleBeanList, new CommonBottomLinearLayout.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    selectedModulePos = position;
                    selectModule(position);
                }
            });
            selectModule(0);

            // One stored unread entry whose key is a friend id is enough to show the badge through
            // updateProgress(1, 0); the remaining entries are not checked.
            final ChatStateEvent message = AppSettings.getNewMessage();
            final List<FriendItem> friends = AppSettings.getFriendList();
            if (ObjectUtils.isNotNull(message) && ObjectUtils.isNotNull(friends) && ObjectUtils.isNotEmpty(message.getMessageCountMap())) {
                final Set<Map.Entry<String, Integer>> messageEntries = message.getMessageCountMap().entrySet();
                for (Map.Entry<String, Integer> messageEntry : messageEntries) {
                    if (ChatUtil.containsFid(friends, messageEntry.getKey())) {
                        updateProgress(1, 0);
                        break;
                    }
                }
            }
        }
    }

    private void onImReady() {
    }

    /**
     * Out-of-range positions and a missing list do nothing. Each module type keeps one fragment,
     * created on first selection and reused afterwards, so its state survives tab switches within
     * this activity.
     */
    private void selectModule(int position) {
        if (ObjectUtils.isNotNull(moduleBeanList)) {
            if (position < moduleBeanList.size()) {
                ModuleBean moduleBean = moduleBeanList.get(position);
                try {
                    // Type 9 gets the task header colour and every other type the primary colour.
                    // A null module throws here; the throw is caught and printed, and the null
                    // check below then skips the switch.
                    getWindow().setStatusBarColor(getResources().getColor(moduleBean.getTp() == 9 ? R.color.task_main_header_bg : R.color.colorPrimary));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                if (ObjectUtils.isNotNull(moduleBean)) {
                    switch (moduleBean.getTp()) {
                        case 1:
                            if (ObjectUtils.isNull(hallFragment)) {
                                hallFragment = HomeTabFragment.showNextFrame();
                            }
                            switchFragment(R.id.fl_fragment, hallFragment);
                            AnalyticsLogger.logEvent("24001");
                            break;
                        case 2:
                            if (ObjectUtils.isNull(categoryFragment)) {
                                categoryFragment = DynamicTabFragment.newInstance(moduleBean.getNm());
                            }
                            switchFragment(R.id.fl_fragment, categoryFragment);
                            AnalyticsLogger.logEvent("24002");
                            break;
                        case 6:
                            if (ObjectUtils.isNull(channelFragment)) {
                                channelFragment = UserTabFragment.newInstance(moduleBean.getNm());
                            }
                            switchFragment(R.id.fl_fragment, channelFragment);
                            AnalyticsLogger.logEvent("24004");
                            break;
                        // Opening messages also rechecks the badge through refreshMessageBadge.
                        case 7:
                            if (ObjectUtils.isNull(imFragment)) {
                                imFragment = MessageActivity.showNextFrame();
                            }
                            switchFragment(R.id.fl_fragment, imFragment);
                            AnalyticsLogger.logEvent("24005");
                            refreshMessageBadge();
                            break;
                        case 5:
                            if (ObjectUtils.isNull(moduleFragment)) {
                                moduleFragment = ShopTabFragment.newInstance(moduleBean.getNm());
                            }
                            switchFragment(R.id.fl_fragment, moduleFragment);
                            AnalyticsLogger.logEvent("24003");
                            break;
                        // Type 3 additionally hides the badge at its own position.
                        case 3:
                            if (ObjectUtils.isNull(userInfoFragment)) {
                                userInfoFragment = MineFragment.showNextFrame();
                            }
                            switchFragment(R.id.fl_fragment, userInfoFragment);
                            selectBottomItem(position);
                            break;
                        case 9://任务模块
                            if (ObjectUtils.isNull(taskFragment)) {
                                taskFragment = TaskMainFragment.showNextFrame();
                            }
                            switchFragment(R.id.fl_fragment, taskFragment);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Sums the unread counts whose key is neither a system-contact id nor "SYSTEM_ID". Only a
     * total of 0 leads to updateProgress(0, 0), which hides the badge. Example: {a: 2, SYSTEM_ID:
     * 5}, where a is not a system contact, totals 2 and changes nothing; {SYSTEM_ID: 5} totals 0
     * and hides the badge.
     */
    private void refreshMessageBadge() {
        int messageCount = 0;
        final ChatStateEvent chatState = AppSettings.getNewMessage();
        final List<ContactInfo> contactInfos = AppSettings.getSysList();
        if (ObjectUtils.isNotNull(chatState) && ObjectUtils.isNotEmpty(chatState.getMessageCountMap())) {
            for (Map.Entry<String, Integer> messageCountEntry : chatState.getMessageCountMap().entrySet()) {
                boolean managerHit = false;
                for (ContactInfo contact : contactInfos
                        ) {
                    if (messageCountEntry.getKey().equals(contact.getId())) {
                        managerHit = true;
                    }
                }
                if (messageCountEntry.getKey().equals("SYSTEM_ID")) {
                    managerHit = true;
                }
                if (!managerHit) {
                    messageCount += messageCountEntry.getValue();
                }
            }
        }
        if (0 == messageCount) {
            updateProgress(messageCount, 0);
        }
    }

    private void selectBottomItem(int position) {
        if (ObjectUtils.isNotNull(bottomLayout)) {
            bottomLayout.hideBadge(position);
        }
    }

    /**
     * Resets the loading view and restarts the animation, then repeats the maintenance and module
     * loads that initData started.
     */
    @Override
    protected void onConfirmClick(View v) {
        startAnimation();
        hideLoadingComplete();
        hideLoadingIcon();
        hideLoadingText();
        hideConfirmButton();
        ServerApi.fetchMaintenanceStatus();
        ((ChatPresenter) getPresenter()).loadSignAndModules();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Back finishes the activity directly; swipe-back is disabled just above.
     */
    @Override
    public void onBackKey(int keyCode, KeyEvent event) {
        finish();
    }

    /**
     * Listens for connectivity changes and swallows any registration error. Registration happens
     * on every resume, while unregistration happens only in onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(connectionReceiver, intentFilter);
        } catch (Exception e) {

        }
    }

    /**
     * The WebView is destroyed before the base teardown. After it, the IM message listener is
     * removed, IM is logged out, and any error from unregistering the receiver is ignored.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        TIMManager.getInstance().removeMessageListener(messageListener);
        logoutIm();
        try {
            unregisterReceiver(connectionReceiver);
        } catch (Exception e) {

        }
    }

    @PermissionGrant(REQUEST_PHONE_STATE)
    public void onPhonePermissionGranted() {
        loadJsBridge();
    }

    @PermissionDenied(REQUEST_PHONE_STATE)
    public void onPhonePermissionDenied() {
    }

    /**
     * If the permission is already held, the bridge loads at once. Otherwise the library requests
     * it, and a grant reaches onPhonePermissionGranted through the proxy's case 2. A denial does
     * nothing.
     */
    public void requestPhonePermission() {
        if (checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionsIfNeeded(REQUEST_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        } else {
            loadJsBridge();
        }
    }

    /**
     * Skipped when the report status flag is set. The WebView is never added to a layout here. It
     * runs JavaScript and exposes this activity to the bundled asset page under the name
     * "WebView", so the page can call getSystem.
     */
    private void loadJsBridge() {
        if (!AppSettings.isReportStatus()) {
            webView = new WebView(this);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.addJavascriptInterface(this, "WebView");
            String url = "file:///android_asset/html/2.html";
            webView.loadUrl(url);
        }
    }

    /**
     * Created by loadJsBridge and destroyed and cleared by onDestroy.
     */
    private WebView webView;

    /**
     * Collected fields keyed by name: the entries parsed from the page's JSON, plus GLRenderer and
     * GLVendor added by the renderer.
     */
    private Map<String, String> glInfo = new HashMap<>();

    /**
     * Called from page script on the WebView bridge thread rather than the main thread. It merges
     * the parsed JSON object, then posts the view work to mainHandler. A GLSurfaceView is added to
     * surface_layout so that its renderer can read the GPU strings. If creating or adding the view
     * throws, the info is reported without those strings.
     */
    @JavascriptInterface
    public void getSystem(String systemlist) {
        Map<String, String> map = (Map) JSON.parse(systemlist);
        glInfo.putAll(map);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    GLSurfaceView glSurfaceView = new GLSurfaceView(NewMainActivity.this);
                    glSurfaceView.setRenderer(new GlInfoRenderer());
                    ((android.view.ViewGroup) findViewById(R.id.surface_layout)).addView(glSurfaceView);
                } catch (Exception ex) {
                    DeviceInfo.reportDeviceInfo(NewMainActivity.this, glInfo);
                }
            }
        });
    }

    /**
     * Constructed along with the activity, so posts run on the main thread's looper.
     */
    private Handler mainHandler = new Handler();

    /**
     * Runs on the GL thread. When the surface is created, it adds the renderer and vendor strings
     * to glInfo, reports everything and prints any failure. Each frame only clears the colour
     * buffer.
     */
    private class GlInfoRenderer implements GLSurfaceView.Renderer {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            glInfo.put("GLRenderer", gl.glGetString(GL10.GL_RENDERER));
            glInfo.put("GLVendor", gl.glGetString(GL10.GL_VENDOR));
            try {
                DeviceInfo.reportDeviceInfo(NewMainActivity.this, glInfo);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            if (gl != null) {
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            }
        }
    }
}
