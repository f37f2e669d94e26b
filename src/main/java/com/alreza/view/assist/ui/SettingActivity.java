/*
 * Settings screen with rows for about, permissions, location, help and cache, toggles for music,
 * sound and vibration, and a logout button. Each toggle writes its new state straight to
 * AppSettings. The cache size is measured through RxStreamHelper when the screen opens and again
 * after each clear. While a measurement runs, isCalculating blocks clearing. Clearing also wipes
 * the WebView databases and folders, using a WebView built on demand that onDestroy destroys.
 */
package com.alreza.view.assist.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.core.lib.util.FileUtils;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.share.social.AuthManager;
import com.alreza.R;
import com.alreza.app.AppPaths;
import com.alreza.app.AppSettings;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.common.callback.TaskCallback;
import com.alreza.common.dialog.ProgressDialog;
import com.alreza.common.dialog.SelectDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.CommonChecks;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.RxStreamHelper;
import com.alreza.common.widget.CommonView;
import com.alreza.view.im.friend.ui.BlackFriendActivity;
import com.alreza.view.user.information.ui.LoginActivity;
import com.tencent.TIMManager;

import io.reactivex.FlowableEmitter;

import java.io.File;

/**
 * 设置页面
 * 事件统计
 */

public class SettingActivity extends TopCompatActivity implements View.OnClickListener {

    /**
     * Built with its content and listener on the first clear request, then reused for later
     * requests.
     */
    private SelectDialog cacheDialog;
    /**
     * Passed to DialogHelper.showDialogRes and replaced by what it returns. It is dismissed in
     * onDestroy if still showing.
     */
    private ProgressDialog loadingDialog;

    /**
     * Written by the measuring callback and read by onComplete and clearCache. A value of exactly
     * 0.0 means there is nothing to clear.
     */
    private double cacheSize = 0; //缓存大小
    /**
     * Starts as true, so a tap before the first measurement finishes is refused.
     */
    private boolean isCalculating = true; //是否正在计算缓存
    /**
     * Created only by the first clearCache call that gets past the measurement check.
     */
    private WebView webView;

    public static void start(Activity context) {
        ActivityLauncher.startActivity(context, SettingActivity.class, null, false);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.setting);
        setLeftIcon(R.drawable.nav_back);
        findViewById(R.id.tv_about_me).setOnClickListener(this);
        findViewById(R.id.tv_authorise).setOnClickListener(this);
        findViewById(R.id.tv_my_location).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_clear_cache).setOnClickListener(this);
        findViewById(R.id.tv_help).setOnClickListener(this);
        // The black-list row gets a click listener even though initData hides it.
        findViewById(R.id.tv_black_friend).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ((CommonView) findViewById(R.id.tv_clear_cache)).setTitle(getString(R.string.clear_cache));
        ((CommonView) findViewById(R.id.tv_clear_cache)).showShortIcon();
        ((CommonView) findViewById(R.id.tv_about_me)).setTitle(getString(R.string.about_me));
        ((CommonView) findViewById(R.id.tv_about_me)).showLongIcon();
        // A dot marks the about row when the stored version is missing or old. Tapping the row
        // removes the dot and calls CommonChecks.updateStoredVersion.
        if (CommonChecks.isVersionMissingOrOld()) {
            ((CommonView) findViewById(R.id.tv_about_me)).showDot();
        }
        ((CommonView) findViewById(R.id.tv_authorise)).setTitle(getString(R.string.app_authorise));
        ((CommonView) findViewById(R.id.tv_authorise)).showShortIcon();
        ((CommonView) findViewById(R.id.tv_my_location)).setTitle(getString(R.string.my_location));
        ((CommonView) findViewById(R.id.tv_my_location)).showShortIcon();
        ((CommonView) findViewById(R.id.tv_background_music)).setTitle(getString(R.string.background_music));
        ((CommonView) findViewById(R.id.tv_background_music)).setToggleWithListener(AppSettings.isBackgroundMusic(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.setBackgroundMusic(isChecked);
            }
        });
        ((CommonView) findViewById(R.id.tv_background_music)).showShortIcon();
        ((CommonView) findViewById(R.id.tv_sound)).setTitle(getString(R.string.sound_effect));
        ((CommonView) findViewById(R.id.tv_sound)).setToggleWithListener(AppSettings.isSound(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.setSound(isChecked);
            }
        });
        ((CommonView) findViewById(R.id.tv_sound)).showShortIcon();
        // The live-stream row is hidden and not configured further.
        findViewById(R.id.tv_live_stream).setVisibility(View.GONE);
        ((CommonView) findViewById(R.id.tv_vibration)).setTitle(getString(R.string.vibration));
        ((CommonView) findViewById(R.id.tv_vibration)).setToggleWithListener(AppSettings.isJarring(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.setJarring(isChecked);
            }
        });
        ((CommonView) findViewById(R.id.tv_vibration)).showShortIcon();
        // Hidden here but still given a title, arrow and icon below, so showing it again needs
        // only a visibility change.
        findViewById(R.id.tv_black_friend).setVisibility(View.GONE);
        ((CommonView) findViewById(R.id.tv_black_friend)).setTitle(getString(R.string.text_black_friend));
        ((CommonView) findViewById(R.id.tv_black_friend)).setAction(R.drawable.go_arrow);
        ((CommonView) findViewById(R.id.tv_black_friend)).showShortIcon();
        ((CommonView) findViewById(R.id.tv_help)).setTitle(getString(R.string.new_people_help));
        ((CommonView) findViewById(R.id.tv_help)).showShortIcon();
        //计算缓存
        calculateCacheSize();
    }

    //计算缓存大小
    private void calculateCacheSize() {
        // Set again on every call, so clearCache also refuses while the measurement after a clear
        // is running.
        isCalculating = true;
        new RxStreamHelper<>().subscribeWithCallback(new TaskCallback() {
            @Override
            public void subscribe(FlowableEmitter emitter) throws Exception {
                // Measured with FileUtils.getFolderSize. onComplete formats the result with
                // FileUtils.formatSize as the row's action text.
                cacheSize = FileUtils.getFolderSize(new File(AppPaths.CACHE_PATH));
                emitter.onComplete();
            }

            @Override
            public void onComplete() {
                ((CommonView) findViewById(R.id.tv_clear_cache)).setAction(FileUtils.formatSize(cacheSize));
                // Cleared only after the new size has been shown, so clearCache never acts on a
                // stale value.
                isCalculating = false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back: { //账号退出
                // Logout order: WeChat authorisation first, then cached messages and friends. The
                // server logout runs next, while token data is still stored. Sign-in, user and
                // token data are then cleared, the user type is set to -1, and the IM session is
                // logged out before the login screen opens.
                new AuthManager(this, null).logoutWeixin();
                AppSettings.setNewMessage(null);
                AppSettings.setFriendList(null);
                com.alreza.app.ServerApi.logout();
                AppSettings.setSignIn(null);
                AppSettings.setUserData(null);
                AppSettings.setTokenData(null);
                AppSettings.setUserType(-1);
                TIMManager.getInstance().logout(null);
                LoginActivity.start(this);
            }
            break;
            case R.id.tv_help: { //新人须知
                AnalyticsLogger.logEvent("16016"); //新人须知点击事件
                UserAgreementActivity.launchWithUrl(this, UserAgreementActivity.NEW_BEE_TIPS_URL);
            }
            break;
            case R.id.tv_authorise:
            // Both rows make the same ActivityLauncher.openAppSettings call with -1.
            case R.id.tv_my_location: { //应用授权设置
                ActivityLauncher.openAppSettings(-1);
            } break;
            case R.id.tv_about_me: { //关于我们
                AnalyticsLogger.logEvent("16005"); //关于我们点击事件
                ((CommonView) findViewById(R.id.tv_about_me)).hideDot();
                CommonChecks.updateStoredVersion();
                AboutMeActivity.launch(this);
            } break;
            case R.id.tv_black_friend: {
                BlackFriendActivity.start(this);
                break;
            }
            case R.id.tv_clear_cache: { //清除缓存
                clearCache();
            }
            break;
            default:
                break;
        }

    }

    //清除缓存
    private void clearCache() {
        // While a measurement is running, the request is refused with a message instead of acting
        // on an old size.
        if (this.isCalculating) {
            ToastUtils.showRes(R.string.calculating_buffer);
        } else {
            // Only an exact 0.0 counts as empty. Any positive size opens the confirm dialog.
            if (0.0 == cacheSize) {
                ToastUtils.showRes(R.string.cache_empty);
            } else {
                // The dialog and its listener are set up once. Later calls only show it again.
                if (ObjectUtils.isNull(cacheDialog)) {
                    cacheDialog = new SelectDialog(this);
                    cacheDialog.setListener(new SelectDialog.SelectListener() {
                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onOk() {
                            // Showing the loading dialog, clearing the folder and dismissing the
                            // dialog happen in sequence inside the click callback. The size is
                            // then measured again so the row reflects the cleared folder.
                            loadingDialog = DialogHelper.showDialogRes(SettingActivity.this, loadingDialog
                                    , R.string.clear_cache_ing);
                            FileUtils.clearDirectory(AppPaths.CACHE_PATH);
                            DialogHelper.dismissDialog(loadingDialog);
                            ToastUtils.showRes(R.string.clear_all_cache_successfully);
                            //重新计算缓存大小
                            calculateCacheSize();
                        }
                    });
                    cacheDialog.setTitleVisible(false);
                    cacheDialog.setContent(R.string.settings_are_you_sure);
                }
                cacheDialog.show();
            }
            // This WebView cleanup runs on every call that passes the measurement check. That
            // includes the empty-cache case, and it happens before the user answers the dialog.
            try {
                if (ObjectUtils.isNull(webView)) {
                    webView = new WebView(this);
                }
                WebSettings webSettings = webView.getSettings();
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                // Removes the named WebView database files through Context.deleteDatabase.
                this.deleteDatabase("webview.db");
                this.deleteDatabase("webviewCache.db");

                File file = new File(getCacheDir().getAbsolutePath()+"/webviewCache");
                File webviewCacheDir = new File(getFilesDir().getAbsolutePath() + "/webcache");

                // Each folder, one under the app cache directory and one under the files
                // directory, is deleted only if it exists.
                if(file.exists())
                    FileUtils.deleteDirectory(getCacheDir().getAbsolutePath() + "/webviewCache");
                if(webviewCacheDir.exists())
                    FileUtils.deleteDirectory(getFilesDir().getAbsolutePath() + "/webcache");

                webView.clearHistory();
                webView.clearFormData();
                // File.delete removes a directory only when it is empty, so this succeeds only if
                // nothing is left inside.
                getCacheDir().delete();
            } catch (Exception e) {
                // Any failure in this block is printed and ignored, so it never undoes or blocks
                // the cache clearing above.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放Cache Dialog和Loading Dialog
        DialogHelper.dismissIfShowing(loadingDialog);
        DialogHelper.dismissIfShowing(cacheDialog);
        // The WebView exists only if clearCache got past its checks. It is destroyed and its
        // reference dropped.
        if (!ObjectUtils.isNull(webView)) {
            webView.destroy();
            webView = null;
        }

    }

    @Override
    protected BasePresenter2 createPresenter() {
        // No presenter. This screen calls AppSettings, FileUtils and ServerApi directly.
        return null;
    }

}
