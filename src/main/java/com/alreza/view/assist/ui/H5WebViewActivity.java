/*
 * Hosts a web page inside the shared-top web container. The URL comes from the launch extras: a
 * plain URL, a banner, or an ad. readArguments resolves it before initWebView and initData load
 * it. Banners whose share flags (bit 0 of getSe()) are set also fetch share details through
 * ShareDetailPresenter. The right icon then shares a URL with optional user and common parameters,
 * controlled by bits 1 and 2. The activity registers itself as the page's "WebView" JavaScript
 * object, so page scripts can open a user profile, start recharge, or show an invitation dialog.
 * Back and swipe behaviour depend on whether NewMainActivity is on the activity stack.
 */
package com.alreza.view.assist.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.net.ApiUrls;
import com.alreza.basics.ui.ShareTopWebViewActivity;
import com.alreza.bean.resp.AdBean;
import com.alreza.bean.resp.AlertBean;
import com.alreza.bean.resp.BannerItem;
import com.alreza.bean.resp.LinkBean;
import com.alreza.common.dialog.InvitationDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.assist.contract.ShareDetailView;
import com.alreza.view.assist.presenter.ShareDetailPresenter;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.im.friend.ui.UserDataActivity;
import com.alreza.view.user.information.ui.LoginActivity;
import com.alreza.view.user.information.ui.UserListActivity;

public class H5WebViewActivity extends ShareTopWebViewActivity implements ShareDetailView{

    public static final String bannerKey = "BANNER";
    public static final String adsBeanKey = "ADS_BEAN";
    public static final String urlKey = "URL";
    /**
     * Starts empty and is overwritten by readArguments according to which extras are present.
     */
    private String url = "";
    private BannerItem banner;

    private AdBean adsBean;


    private ProgressBar progressBar;
    /**
     * Stays null until showShareDetail runs, so a share tap before then does nothing.
     */
    private LinkBean shareInfo;
    public static void startWithBanner(Activity activity, BannerItem banner) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(bannerKey, banner);
        ActivityLauncher.start(activity, H5WebViewActivity.class, bundle, false);
    }
    public  static  void startWithAds(Activity activity, AdBean adsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(adsBeanKey, adsBean);
        ActivityLauncher.start(activity, H5WebViewActivity.class, bundle, false);
    }
    /**
     * Puts the URL under urlKey but launches UserAgreementActivity, not this class.
     */
    public static void startWithUrl(Activity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(urlKey, url);
        ActivityLauncher.start(activity, UserAgreementActivity.class, bundle, false);
    }

    /**
     * Keys are read in a fixed order (URL, then banner, then ad), so a later key overwrites url.
     * For example, if both a banner and an ad are present, the ad link is the one loaded.
     */
    public void readArguments() {
        Bundle args = getIntent().getExtras();
        if (ObjectUtils.isNotNull(args)) {
            if (args.containsKey(urlKey))
                url = args.getString(urlKey);
            if (args.containsKey(bannerKey)) {
                banner = (BannerItem) args.getSerializable(bannerKey);

                // Links containing this marker get the common query parameters appended, and other
                // links are used as given. The ad branch below follows the same rule.
                if (banner.getRealLinkSrc().contains("91lezhua")) {
                    url = ApiUrls.appendCommonParams(banner.getRealLinkSrc());
                } else {
                    url = banner.getRealLinkSrc();
                }
            }
            if (args.containsKey(adsBeanKey)) {
                adsBean = (AdBean) args.getSerializable(adsBeanKey);
                if (adsBean.getLs().contains("91lezhua")) {
                    url = ApiUrls.appendCommonParams(adsBean.getLs());
                } else {
                    url = adsBean.getLs();
                }
            }
        }
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.activity_user_agreement);
        }catch (Exception e){
            // If the layout cannot be inflated, the back handling runs instead of leaving a blank
            // screen.
            onBackKey(-1,null);
        }

    }

    @Override
    protected void initView() {
        // Must run first, because the share check below needs banner and initData needs url.
        readArguments();
        setLeftIcon(R.drawable.nav_back);
        // Bit 0 of getSe() marks the banner as shareable
        if (ObjectUtils.isNotNull(banner) && 1 == (1 & (banner.getSe() >> 0))) {
            // For example, a getSe() of 5 (binary 101) shows the share icon and requests share
            // details for getSi().
            setRightIcon(R.drawable.icon_share);
            ((ShareDetailPresenter) getPresenter()).loadShareDetail(banner.getSi());
        }
        progressBar = (ProgressBar) findView(R.id.progressbar);
        // Binds the webView field that initData configures.
        initWebView(R.id.wv_content);
    }


    @Override
    protected void onRightClick(View v) {
        // Sharing needs both the banner flags and the loaded share details.
        if (ObjectUtils.isNotNull(shareInfo) && ObjectUtils.isNotNull(banner)) {
            String shareUrl = shareInfo.getAsl();
            // Bit 1 adds user parameters and bit 2 adds common parameters, in that order. For
            // example, getSe() of 7 applies both, while 5 applies only the common ones.
            if (1 == (1 & (banner.getSe() >> 1))) {
                shareUrl = ApiUrls.appendUserParams(shareUrl);
            }
            if (1 == (1 & (banner.getSe() >> 2))) {
                shareUrl = ApiUrls.appendCommonParams(shareUrl);
            }
            share(shareUrl, shareInfo.getAst(), shareInfo.getAsc(), shareInfo.getAsi(), 2);
        }
    }

    @Override
    public void showShareDetail(LinkBean shareInfo) {
        // Stores the details for the next share tap.
        this.shareInfo = shareInfo;
    }

    @JavascriptInterface
    public void goUserData(final int si, String name) {
        // Called by page scripts. The name is logged, and si opens that user's profile with source
        // code 3.
        AnalyticsLogger.logEventWithParam("31006", "game name", name);
        UserDataActivity.openWithSource(this, false, si, 3);
    }
    @JavascriptInterface
    public void goRecharge(){
        // User type 4 is sent to the login screen in binding mode instead of the recharge list.
        if (4 == AppSettings.getUserType()) {
            LoginActivity.startForBinding(this);
        } else {
            UserListActivity.startWithType(this, UserListActivity.TYPE_RECHARGE);
        }
    }

    @Override
    protected void initData() {
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Custom WebViewClient so that navigation stays in this WebView instead of opening a
        // browser.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // WeChat links are handed to the system, everything else stays in this view
                if (!url.startsWith("weixin")){
                    // The link is reloaded in the same view, and returning true stops the default
                    // handling.
                    webView.loadUrl(url);
                }else{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        // With no app to handle the link, the tap is silently dropped.
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {

                    }
                }
                return true;
            }
        });
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity's @JavascriptInterface methods to the page under the name
        // "WebView".
        webView.addJavascriptInterface(this, "WebView");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title replaces the activity title once it is received.
                setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    if (ObjectUtils.isNotNull(progressBar)) {
                        // The bar hides at 100 and reappears on the next load that reports less
                        // than 100.
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            if (View.GONE == progressBar.getVisibility()) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            progressBar.setProgress(newProgress);
                        }
                    }
                } catch (Exception e) {

                }
                // The superclass is still notified even if updating the bar fails.
                super.onProgressChanged(view, newProgress);

            }


        });
    }

    @JavascriptInterface
    public void showDialog(String bindResponse){
        // Expects JSON in AlertBean form. Empty input, or a bean without data, shows nothing.
        if (ObjectUtils.isNotEmpty(bindResponse)) {
            final AlertBean bean = JSON.parseObject(bindResponse, AlertBean.class);
            if (ObjectUtils.isNotNull(bean) && ObjectUtils.isNotNull(bean.getData())) {
                // page scripts call in on a background thread; the dialog is shown on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new InvitationDialog(H5WebViewActivity.this, bean.getData(), getString(R.string.input_code)).show();
                    }
                });
            }
        }
   }

    /**
     * Factory hook used by createPresenter, and initView casts getPresenter() to
     * ShareDetailPresenter.
     */
    protected ShareDetailPresenter newPresenter(){
        return new ShareDetailPresenter();
    }
    @Override
    protected boolean isSwipeBackEnabled() {
        // Swipe-back is allowed only when the main screen is underneath to return to.
        return ActivityStack.getInstance().contains(NewMainActivity.class);
    }

    @Override
    public void onBackKey(int keyCode, KeyEvent event) {
        // Without the main screen on the stack, back opens it and closes this page, so the user
        // does not leave the app.
        if (ActivityStack.getInstance().contains(NewMainActivity.class)) {
            super.onBackKey(keyCode, event);
        } else {
            NewMainActivity.launchWithLogin(this, false);
            finish();
        }
    }
}
