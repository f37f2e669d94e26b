package com.core.lib.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.base.mvp.BaseView;

/**
 * Base of every fragment. onCreate creates the presenter and attaches the fragment to it;
 * onCreateView runs initData(Bundle), which sets the content with setContentLayout, and returns
 * that content. Here the subclass runs initViews and initLoading itself; BaseMvpFragment runs them
 * in order. onDestroy detaches the presenter.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The root view set by setContentLayout, null before.
     */
    protected View contentView;
    /**
     * Null until initWebView has run.
     */
    protected WebView webView;

    private BasePresenter2 presenter;
    private LayoutInflater layoutInflater;
    private ViewGroup container;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // A fragment without a presenter returns null.
        if (presenter != null) {
            presenter.attachView((BaseView) this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        this.container = container;
        initData(savedInstanceState);
        return contentView;
    }

    /**
     * The presenter for this fragment, or null for none. Called once, in onCreate.
     */
    protected abstract BasePresenter2 createPresenter();

    /**
     * Sets the content with setContentLayout. Runs in onCreateView.
     */
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Looks up the views once the content is set.
     */
    protected void initViews() {
    }

    /**
     * Fills the views and starts loading once they are looked up.
     */
    protected void initLoading() {
    }

    /**
     * Inflates the layout as the fragment's content. A later call replaces the earlier content.
     */
    protected void setContentLayout(@LayoutRes int layoutResId) {
        contentView = layoutInflater.inflate(layoutResId, container, false);
    }

    protected void setContentView(@LayoutRes int layoutResId) {
        setContentLayout(layoutResId);
    }

    /**
     * A view of the content, or null when there is no content or no such view.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return findView(id);
    }

    protected void initWebView(@IdRes int webViewId) {
        webView = findView(webViewId);
    }

    /**
     * The presenter made by createPresenter. It stays set after onDestroy, detached.
     */
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroyView() {
        // Taken out of the layout first so the destroyed WebView is no longer drawn.
        if (webView != null) {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
