package com.core.lib.base;

import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.base.mvp.BaseView;

/**
 * Base of the screens built around one WebView. The subclass picks the WebView with initWebView
 * (usually in initView) and sets it up itself; it is destroyed with the screen.
 */
public abstract class BaseWebViewActivity<V extends BaseView, P extends BasePresenter2> extends BaseCompatActivity<V, P> {

    /**
     * Null until initWebView has run.
     */
    protected WebView webView;

    protected void initWebView(@IdRes int webViewId) {
        webView = findViewById(webViewId);
    }

    /**
     * Colours the status bar; below Android 5.0 it keeps its colour.
     */
    protected void setBarColor(@ColorRes int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(colorRes));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Taken out of the layout first so the destroyed WebView is no longer drawn.
        if (webView != null) {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }
}
