/*
 * Shows a web page inside a fragment and gives that page a small JavaScript bridge back into the
 * app. The start address comes from the fragment arguments and is passed through
 * `UrlHelper.getLastUrl` before use. `initData` sets the layout and then calls `initViews` and
 * `initLoading` in that order, so the address is read and the `WebView` bound before the settings
 * are applied and the page is loaded. `H5WebViewClient` records each page as it starts in
 * `pageUrl`. `goNewWebview` compares that page's host with the start address's host before it
 * acts.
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

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.basics.net.UrlHelper;
import com.alreza.basics.ui.AppWebViewFragment;
import com.alreza.view.user.game.ui.UserWebviewActivity;

public class H5Fragment extends AppWebViewFragment {

    private ProgressBar progressBar;
    private String url;
    // the page on show, as the WebView started it; bridge calls come from this page
    private volatile String pageUrl;

    /**
     * Key under which `newInstance` stores the address and `getBundle` reads it back.
     */
    private static String URL_KEY = "URL";

    /**
     * Leaves `url` unchanged (null on a fresh instance) when there are no arguments or no entry
     * under `URL_KEY`. `initViews` calls this before `initLoading` passes `url` to `loadUrl`.
     */
    public void getBundle() {
        Bundle bundle = getArguments();
        if (ObjectUtils.isNotNull(bundle)) {
            if (bundle.containsKey(URL_KEY))
                url = UrlHelper.getLastUrl(bundle.getString(URL_KEY), true);
        }
    }

    /**
     * Writes into the caller's `Bundle` and makes that same object the arguments, so any earlier
     * `URL` entry in it is replaced.
     */
    public static H5Fragment newInstance(Bundle bundle, String url) {
        H5Fragment h5Fragment = new H5Fragment();
        bundle.putString(URL_KEY, url);
        h5Fragment.setArguments(bundle);
        return h5Fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentView(R.layout.fragment_webview_no_header);
        initViews();
        initLoading();
    }

    @Override
    protected void initViews() {
        super.initViews();
        getBundle();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        initWebView(R.id.wv_content);
    }

    @Override
    protected void initLoading() {
        super.initLoading();
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Script on the page reaches this fragment as `WebView`. Only the methods marked
        // `@JavascriptInterface` can be called from there.
        webView.addJavascriptInterface(this, "WebView");
        webView.setWebViewClient(new H5WebViewClient());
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
                        // At 100 the bar is hidden. Any lower value shows it again, so a later
                        // navigation brings the bar back.
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            if (View.GONE == progressBar.getVisibility())
                                progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(newProgress);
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
        // For user type 4 a recharge request from the page opens the bind screen. Every other type
        // opens the recharge list.
        if (4 == AppConfig.getUserType()) {
            LoginActivity.startBindActivity(getActivity());
        } else {
            UserListActivity.startUserActivity(getActivity(), UserListActivity.TYPE_RECHARGE);
        }
    }

    @JavascriptInterface
    public void goNewWebview(String url) {
        // `url` here is the page's argument, while `this.url` is the fragment's start address. The
        // new screen opens only when the host of the page being shown equals the start host.
        // Example: start host A and current page on host A opens it; a page on host B, or no page
        // started yet (null `pageUrl`), makes the call do nothing.
        String pageHost = ObjectUtils.isNull(pageUrl) ? null : Uri.parse(pageUrl).getHost();
        if (ObjectUtils.isNotNull(pageHost) && pageHost.equals(Uri.parse(this.url).getHost())) {
            UserWebviewActivity.startWithUrl(getActivity(), url);
        }
    }

    private class H5WebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Set as each page starts, before its scripts can call the bridge. It is `volatile`
            // because bridge methods run on a different thread from this callback.
            pageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so such a page is not shown.
            handler.cancel();
        }
    }
}
