/*
 * Handles both a full login and the binding of a phone number or WeChat account; the mode depends
 * on whether the launch intent carries EXTRA_IS_BINDING. Without that extra, every other activity
 * is finished and success opens NewMainActivity. With it, isLogin is true, the screen is labelled
 * for binding, and success returns RESULT_OK or opens the my-doll list. Phone login needs an
 * 11-character account and a 6-character code, while WeChat goes through AuthManager and
 * BindPresenter.bindWechat. The code countdown and the typed number are saved in onDestroy and
 * restored on the next visit.
 */
package com.alreza.view.user.information.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.core.lib.base.BaseApplication;
import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.share.callback.AuthCallback;
import com.core.lib.share.social.AuthManager;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.TimeUtils;
import com.core.lib.share.bean.QqUserInfo;
import com.core.lib.share.bean.SinaUserInfo;
import com.core.lib.share.bean.WeixinUserInfo;
import com.alreza.R;
import com.alreza.app.AppPaths;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.event.GiftEvent;
import com.alreza.bean.event.RefreshEvent;
import com.alreza.bean.resp.CountDownBean;
import com.alreza.bean.resp.TokenBean;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.dialog.LoginSelectDialog;
import com.alreza.common.dialog.NotifyDialog;
import com.alreza.common.dialog.ProgressDialog;
import com.alreza.common.callback.TimerCallback;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.RxTimerHelper;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.user.information.contract.BindView;
import com.alreza.view.user.information.presenter.BindPresenter;
import com.kw.rxbus.RxBus;
import com.umeng.socialize.PlatformConfig;
import com.zhy.m.permission.PermissionGrant;

public class LoginActivity extends TopCompatActivity implements View.OnClickListener, BindView {
    /**
     * These are intent keys read in initLayout; IS_BINDING counts by its presence alone, not by
     * its value.
     */
    public static final String EXTRA_IS_BINDING = "IS_BINDING";
    public static final String EXTRA_IS_MY_DOLL = "IS_MY_DOLL";
    public static final String EXTRA_HAS_NO_THREE = "HAS_NO_THREE";

    private Button sendCodeButton;
    private Button loginButton;

    private EditText accountInput, passwordInput;
    private Drawable phoneIconSelected, phoneIconNormal;
    private Drawable passIconSelected, passIconNormal;
    private AuthManager shareHelper;

    private ProgressDialog loadingDialog;
    private LoginSelectDialog visitorDialog;
    private NotifyDialog loginTipDialog;

    /**
     * Seconds left before the send button comes back, since each tick is 1000 ms; onDestroy saves
     * a full 60 as 0, meaning nothing to resume.
     */
    private int countdown = 60;
    /**
     * True only when the intent carries EXTRA_IS_BINDING; it switches the title, button text, back
     * handling, loading text and success path to binding.
     */
    private boolean isLogin = true;
    private boolean isMyDoll = false;
    /**
     * Set while a countdown runs, so the account watcher does not re-enable the send button
     * mid-count.
     */
    private boolean isCounting = false;
    private boolean hasNoThree = false;
    /**
     * Set only by the phone login button; onLoginSuccess caches the typed number into the profile
     * only when it is true.
     */
    private boolean isPasswordLogin = false;

    @Override
    protected BasePresenter2 createPresenter() {
        return createBindPresenter();
    }

    /**
     * Plain launch with no IS_BINDING extra, so initLayout finishes every other activity and this
     * becomes the full login screen.
     */
    public static void start(Activity activity) {
        ActivityLauncher.startActivity(activity, LoginActivity.class, null, true);
    }

    public static void startForBinding(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_BINDING, true);
        ActivityLauncher.startActivity(activity, LoginActivity.class, bundle, false);
    }

    public static void startBindActivity(Activity activity) {
        startForBinding(activity);
    }

    /**
     * Binding mode with the third-party row and the WeChat icon hidden.
     */
    public static void startForBindingNoThree(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_BINDING, true);
        bundle.putBoolean(EXTRA_HAS_NO_THREE, true);
        ActivityLauncher.startActivity(activity, LoginActivity.class, bundle, false);
    }

    /**
     * Always binding mode; isMyDoll makes success open the my-doll list and makes a left tap post
     * a GiftEvent.
     */
    public static void startForMyDoll(Activity activity, boolean isMyDoll) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_BINDING, true);
        bundle.putBoolean(EXTRA_IS_MY_DOLL, isMyDoll);
        ActivityLauncher.startActivity(activity, LoginActivity.class, bundle, false);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // A null intent, or one without IS_BINDING, means full login: isLogin turns false and all
        // other activities are finished, so this screen stands alone.
        if (ObjectUtils.isNull(getIntent()) || !getIntent().hasExtra(EXTRA_IS_BINDING)) {
            isLogin = false;
            ActivityStack.getInstance().finishAllExcept(getClass());
        }
        isMyDoll = getIntent().getBooleanExtra("IS_MY_DOLL", false);

        hasNoThree = getIntent().getBooleanExtra(EXTRA_HAS_NO_THREE, false);
        AppSettings.devMode = false;

        setContentView(R.layout.activity_login);

        // 未开启通知时，首次进入弹出提示
        if (NotificationManagerCompat.from(DollApplication.getInstance()).areNotificationsEnabled()) {
            // Enabled notifications set the flag as well, so the tip does not appear while the
            // flag stays set. With notifications off, the tip shows once and the flag blocks it
            // after that.
            AppSettings.setNotifyShow(true);
        } else if (!AppSettings.isNotifyShow()) {
            AppSettings.setNotifyShow(true);
            loginTipDialog = new NotifyDialog(this);
            loginTipDialog.show();
        }

    }

    @Override
    protected void initView() {
        sendCodeButton = (Button) findView(R.id.btn_send_code);
        loginButton = (Button) findView(R.id.btn_login);

        // Both buttons start disabled; initData and the input watchers enable them once the
        // lengths are right.
        sendCodeButton.setEnabled(false);
        loginButton.setEnabled(false);

        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findViewById(R.id.iv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_visitors_login).setOnClickListener(this);

        accountInput = (EditText) findView(R.id.et_account);
        accountInput.setText(AppSettings.getNumber());
        // The saved number is set before the watcher is attached, so this prefill fires no
        // watcher; initData sets the send button and icon for it instead.
        accountInput.setSelection(AppSettings.getNumber().length());
        accountInput.addTextChangedListener(new InputWatcher(true));
        passwordInput = (EditText) findView(R.id.et_pass);
        passwordInput.addTextChangedListener(new InputWatcher(false));

        // Binding mode relabels the screen and hides the visitor entry.
        if (isLogin) {
            setLeftIcon(R.drawable.nav_back);
            setTitleRes(R.string.banding);
            findViewById(R.id.tv_visitors_login).setVisibility(View.GONE);
            loginButton.setText(R.string.banding);
        }

        if (hasNoThree) {
            findViewById(R.id.rl_three).setVisibility(View.GONE);
            findViewById(R.id.iv_wechat).setVisibility(View.GONE);
        }

        // On API 23 and above without write-storage permission, AppPaths.init waits for the grant
        // with code 1; if the user denies, it is not called here at all.
        if (Build.VERSION.SDK_INT >= 23
                && checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionsIfNeeded(REQUEST_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            AppPaths.init(BaseApplication.getApp());
        }
    }

    private static final int REQUEST_WRITE_STORAGE = 0x1;

    /**
     * Reached through LoginActivity$$PermissionProxy when request code 1 is granted.
     */
    @PermissionGrant(REQUEST_WRITE_STORAGE)
    public void onStoragePermissionGranted() {
        AppPaths.init(BaseApplication.getApp());
    }

    @Override
    protected void initData() {
        super.initData();
        // Each drawable gets explicit bounds because setCompoundDrawables draws nothing without
        // them.
        phoneIconSelected = getResources().getDrawable(R.drawable.tel_select);
        phoneIconSelected.setBounds(0, 0, phoneIconSelected.getMinimumWidth(),
                phoneIconSelected.getMinimumHeight());
        phoneIconNormal = getResources().getDrawable(R.drawable.tel_nor_select);
        phoneIconNormal.setBounds(0, 0, phoneIconNormal.getMinimumWidth(),
                phoneIconNormal.getMinimumHeight());
        passIconSelected = getResources().getDrawable(R.drawable.pass_select);
        passIconSelected.setBounds(0, 0, passIconSelected.getMinimumWidth(),
                passIconSelected.getMinimumHeight());
        passIconNormal = getResources().getDrawable(R.drawable.pass_nor);
        passIconNormal.setBounds(0, 0, passIconNormal.getMinimumWidth(), passIconNormal.getMinimumHeight());
        setIconDrawable(phoneIconNormal, accountInput);
        setIconDrawable(passIconNormal, passwordInput);

        // This follows the prefilled number: a saved 11-character number enables the send button
        // and selects the phone icon, and anything shorter leaves both off.
        sendCodeButton.setEnabled(11 == AppSettings.getNumber().length());
        setIconDrawable(11 == AppSettings.getNumber().length() ?
                phoneIconSelected : phoneIconNormal, accountInput);
        subscribeRxBus();

        CountDownBean countDownBean = AppSettings.getCountDown();
        // Resumes an unfinished countdown from the saved count minus the time since it was saved.
        // For example, 40 saved with 15 elapsed restarts at 25. With 45 elapsed the condition
        // fails, countdown stays 60 and the button keeps the state set above.
        if (ObjectUtils.isNotNull(countDownBean) && countDownBean.getTime() > 0) {
            if (countDownBean.getTime() > TimeUtils.currentTime() - countDownBean.getLastTime()) {
                countdown = countDownBean.getTime() - (int) (TimeUtils.currentTime() - countDownBean.getLastTime());
                startCountdown();
            }
        }
    }

    @Override
    protected void onEvent(BaseEvent event) {
        // A RefreshEvent, with the account field present, asks the presenter to send a code to the
        // typed number.
        if (event instanceof RefreshEvent && ObjectUtils.isNotNull(accountInput)) {
            ((BindPresenter) getPresenter()).sendVerifyCode(accountInput.getEditableText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The send-code button opens VerificationActivity instead of sending directly.
            case R.id.btn_send_code:
                VerificationActivity.start(this);
                break;
            case R.id.btn_login:
                // Passes isLogin along with the typed number and code.
                isPasswordLogin = true;
                ((BindPresenter) getPresenter()).bindPhone(accountInput.getEditableText().toString(),
                        passwordInput.getEditableText().toString(), isLogin);
                break;
            case R.id.tv_visitors_login:
                isPasswordLogin = false;
                AnalyticsLogger.logEvent("20003");

                // The dialog is built once; it offers skip-binding through the presenter or the
                // same WeChat flow as the icon.
                if (ObjectUtils.isNull(visitorDialog)) {
                    visitorDialog = new LoginSelectDialog(this, new LoginSelectDialog.Callback() {
                        @Override
                        public void onVisitorLogin() {
                            ((BindPresenter) getPresenter()).skipBinding(isLogin);
                        }

                        @Override
                        public void onWechatLogin() {
                            loginWithThird(true, null);
                        }
                    });
                }
                visitorDialog.show();
                break;
            case R.id.iv_wechat:
                isPasswordLogin = false;
                loginWithThird(true, null);
                break;
            default:
                break;
        }
    }

    /**
     * WeChat auth started by the presenter uses the string-resource credentials and carries the
     * token into bindWechat.
     */
    @Override
    public void requestWechatAuth(TokenBean token) {
        loginWithThird(false, token);
    }

    private void loginWithThird(boolean isFirst, final TokenBean token) {
        // isFirst picks the credentials registered with PlatformConfig: the literal pair for a
        // user tap, or the app's string resources when called from requestWechatAuth.
        if (isFirst) {
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        } else {
            PlatformConfig.setWeixin(getString(R.string.wechat_id), getString(R.string.wechat_secret));
        }

        // The helper is created once and kept for onActivityResult and release, but the callback
        // is replaced on every call so it captures the current token.
        if (ObjectUtils.isNull(shareHelper)) {
            shareHelper = new AuthManager(this, null);
        }
        shareHelper.setCallback(new AuthCallback() {
            @Override
            public void onWeixinInfo(WeixinUserInfo userInfo) {
                // Only the WeChat result is acted on; a null result does nothing, and the QQ and
                // Sina callbacks are empty.
                if (ObjectUtils.isNotNull(userInfo)) {
                    ((BindPresenter) getPresenter()).bindWechat(userInfo.getOpenId(), userInfo.getUnionId(),
                            userInfo.getNickname(), userInfo.getAvatar(), isLogin, token);
                }
            }

            @Override
            public void onQqInfo(QqUserInfo info) {
            }

            @Override
            public void onSinaInfo(SinaUserInfo info) {

            }
        });
        shareHelper.loginWeixin(isLogin);
    }

    protected BindPresenter createBindPresenter() {
        return new BindPresenter();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Binding mode keeps the base back behaviour; full login just finishes, because initLayout
     * already cleared the other activities.
     */
    @Override
    public void onBackKey(int keyCode, KeyEvent event) {
        if (isLogin) {
            super.onBackKey(keyCode, event);
        } else {
            finish();
        }
    }

    @Override
    public void onSendCodeStart() {
        loadingDialog = DialogHelper.showDialogRes(this, loadingDialog, R.string.code_ing);
        // Each new send restarts from 60 and ignores any saved remainder.
        countdown = 60;
        startCountdown();
    }

    /**
     * The first text shows the full count, and each one-second tick decrements it. Starting from
     * 3, the button reads 3, 2, 1, then at 0 it is re-enabled and labelled send_code, and the
     * timer is cancelled.
     */
    private void startCountdown() {
        isCounting = true;
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText(getString(R.string.to_resend, "" + countdown));

        RxTimerHelper.startMainTimerQuiet(1000L, new TimerCallback() {
            @Override
            public void onTick(long currentTime) {
                countdown--;
                if (countdown <= 0) {
                    // Also dismisses any loading dialog still open when the count runs out.
                    hideLoginLoading();
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText(R.string.send_code);
                    // onDestroy cancels as well, so no tick runs after the screen is gone.
                    RxTimerHelper.cancelTimer();
                    isCounting = false; // 倒计时结束 不禁用
                } else {
                    sendCodeButton.setText(getString(R.string.to_resend, (countdown <= 0 ? 0 : countdown) + ""));
                    isCounting = true;
                }
            }
        });

    }

    @Override
    public void onSendCodeEnd() {
        hideLoginLoading();
    }

    @Override
    public void hideLoginLoading() {
        DialogHelper.dismissDialog(loadingDialog);
    }

    @Override
    public void showLoginLoading() {
        // The message follows the mode: band_ing when binding, login_ing otherwise.
        loadingDialog = DialogHelper.showDialogRes(this, loadingDialog,
                isLogin ? R.string.band_ing : R.string.login_ing);
    }

    @Override
    protected void onLeftClick(View v) {
        // Only a binding launch on the my-doll path posts a GiftEvent, before the normal
        // left-button handling.
        if (isLogin && isMyDoll) {
            RxBus.getInstance().post(new GiftEvent());
        }
        super.onLeftClick(v);
    }

    @Override
    public void onLoginSuccess() {
        hideLoginLoading();
        // There are three exits. In binding mode, a phone-code success first caches the typed
        // number into the stored profile, then either opens the my-doll list or returns RESULT_OK.
        // A full login calls NewMainActivity.launchWithLogin and finishes.
        if (isLogin) {
            if (isPasswordLogin) { // 重新登录缓存电话号码
                UserProfile profile = AppSettings.getUserData();
                if (ObjectUtils.isNotNull(profile) && ObjectUtils.isNotNull(accountInput)) {
                    profile.setPh(accountInput.getEditableText().toString());
                    AppSettings.setUserData(profile);
                }
            }

            if (isMyDoll) {
                UserListActivity.startWithType(this, UserListActivity.TYPE_MY_DOLL);
                finish();
            } else {
                ActivityLauncher.finishWithResult(this, RESULT_OK, null);
            }
        } else {
            NewMainActivity.launchWithLogin(this, true);
            finish();
        }
    }

    @Override
    public void onLoginFailed() {
        hideLoginLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves an 11-character number so the next visit prefills it; shorter input leaves the
        // stored number as it was.
        String phone = accountInput.getEditableText().toString();
        if (ObjectUtils.isNotNull(phone) && 11 == phone.length()) {
            AppSettings.setNumber(phone);
        }
        // A count still at 60 is saved as 0, so the time > 0 check in initData skips resuming; a
        // run that reached 0 also saves 0.
        AppSettings.setCountDown(countdown == 60 ? 0 : countdown);
        hideLoginLoading();
        DialogHelper.dismissIfShowing(loadingDialog);
        DialogHelper.dismissIfShowing(visitorDialog);
        DialogHelper.dismissIfShowing(loginTipDialog);
        RxTimerHelper.cancelTimer();

        // shareHelper exists only if a WeChat login was started, since loginWithThird is the only
        // place that creates it.
        if (ObjectUtils.isNotNull(shareHelper)) {
            shareHelper.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to AuthManager when it exists.
        if (ObjectUtils.isNotNull(shareHelper)) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setIconDrawable(Drawable drawable, EditText editText) {
        editText.setCompoundDrawables(drawable, null, null, null);
    }

    private void updateLoginButton() {
        // Enabled only with exactly 6 code characters and 11 account characters, so 5 or 7 code
        // characters keep it disabled; the code icon switches on the same 6-character test.
        loginButton.setEnabled(6 == passwordInput.getEditableText().toString().length() && 11 == accountInput.getEditableText().toString().length());
        setIconDrawable(6 == passwordInput.getEditableText().toString().length() ?
                passIconSelected : passIconNormal, passwordInput);
    }

    /**
     * Shared by both fields; isAccount decides whether the send button and phone icon are updated
     * along with the login button.
     */
    class InputWatcher implements TextWatcher {
        private boolean isAccount;

        public InputWatcher(boolean isAccount) {
            super();
            this.isAccount = isAccount;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int len = s.toString().length();
            if (isAccount) {
                if (!isCounting) {
                    sendCodeButton.setEnabled(11 == len);   // 没倒计时才启动和禁用
                }
                setIconDrawable(11 == len ? phoneIconSelected : phoneIconNormal, accountInput);
            }
            // Runs for both fields, because the login button depends on both lengths.
            updateLoginButton();
        }
    }
}
