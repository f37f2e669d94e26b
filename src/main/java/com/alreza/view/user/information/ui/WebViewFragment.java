/*
 * Loads a URL from the fragment's arguments into a WebView, with common parameters and a token
 * appended, and exposes the fragment to page scripts as a bridge. initData sets the layout, then
 * initViews reads the URL and binds the views, then initLoading configures the WebView and starts
 * the load. The WebViewClient records each started page in pageUrl, and goNewWebview compares its
 * host with the loaded URL's host. The chrome client drives the progress bar from load progress.
 */
package com.alreza.view.user.information.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.net.ApiUrls;
import com.alreza.basics.ui.BaseStatFragment;
import com.alreza.view.user.game.ui.UserWebviewActivity;

/**
 * Shows the URL from its arguments with JavaScript enabled. goRecharge and goNewWebview are
 * exposed to pages under the name "WebView"; goNewWebview acts only for a page of the URL's own host.
 */
public class WebViewFragment extends BaseStatFragment {

    private final static String KEY_URL = "URL";
    private ProgressBar         progressBar;
    private String              url;
    // the page on show, as the WebView started it; bridge calls come from this page
    private volatile String     pageUrl;

    public static WebViewFragment newInstance(Bundle bundle, String url) {
        WebViewFragment fragment = new WebViewFragment();
        // Writes the URL into the bundle the caller passes, so that bundle must be non-null and is
        // changed in place.
        bundle.putString(KEY_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void loadUrlFromArguments() {
        Bundle bundle = getArguments();
        if (ObjectUtils.isNotNull(bundle) && bundle.containsKey(KEY_URL)) {
            // url stays null when the arguments are missing or lack KEY_URL.
            url = ApiUrls.appendCommonParamsWithToken(bundle.getString(KEY_URL), true);
        }
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setContentLayout(R.layout.fragment_webview_no_header);

        // Called explicitly and in this order: initViews binds webView and sets url, and
        // initLoading then needs both.
        initViews();
        initLoading();
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadUrlFromArguments();

        progressBar = (ProgressBar) findView(R.id.progressbar);
        initWebView(R.id.wv_content);
    }

    @Override
    protected void initLoading() {
        super.initLoading();

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The mixed-content setting exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Registered before loadUrl, so the first page already sees the bridge under the name
        // WebView.
        webView.addJavascriptInterface(this, "WebView");
        webView.setWebViewClient(new SslTolerantWebViewClient());
        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    if (ObjectUtils.isNotNull(progressBar)) {
                        // At 100 the bar hides. Any lower value shows the bar again if it is
                        // hidden and sets the value, so a later load after a finished one brings
                        // the bar back.
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                        } else {
                            if (View.GONE == progressBar.getVisibility()) {
                                progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                            }
                            progressBar.setProgress(newProgress);//设置进度值
                        }
                    }
                } catch (Exception e) {
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @JavascriptInterface
    public void goRecharge() {
        // User type 4 is sent to the binding login instead of the recharge list.
        if (4 == AppSettings.getUserType()) {
            LoginActivity.startForBinding(getActivity());
        } else {
            UserListActivity.startWithType(getActivity(), UserListActivity.TYPE_RECHARGE);
        }
    }

    @JavascriptInterface
    public void goNewWebview(String url) {
        // Bridge methods run on a WebView background thread, which is why pageUrl is a volatile
        // field. Example: if the current page started on host h and the argument URL also has host
        // h, the new screen opens. Before any page has started, pageUrl is null and nothing
        // happens.
        String pageHost = ObjectUtils.isNull(pageUrl) ? null : Uri.parse(pageUrl).getHost();
        if (ObjectUtils.isNotNull(pageHost) && pageHost.equals(Uri.parse(this.url).getHost())) {
            UserWebviewActivity.startWithUrl(getActivity(), url);
        }
    }

    private class SslTolerantWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the default lets links load inside this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Updated on every page start, so the host check follows navigation away from the
            // first page.
            pageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        /**
         * No proceed path exists here, so a page whose certificate check fails is not shown.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时取消加载
            handler.cancel();
        }
    }
}
