package com.core.lib.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.base.mvp.BaseView;

/**
 * Fragment base that runs its hooks itself. After initData(Bundle) has set the content,
 * onCreateView runs initViews, initView and initLoading in that order. loadData runs on every
 * resume. onFragmentDestroy runs in onDestroy while the presenter is still attached.
 */
public abstract class BaseMvpFragment<V extends BaseView, P extends BasePresenter2> extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        initView();
        initLoading();
        return view;
    }

    @Override
    protected abstract P createPresenter();

    /**
     * Further view set-up, after initViews and before initLoading.
     */
    protected void initView() {
    }

    /**
     * Refreshes the data on every resume, the first included.
     */
    protected void loadData() {
    }

    /**
     * Releases what the fragment registered, such as listeners added in initLoading.
     */
    protected void onFragmentDestroy() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) super.getPresenter();
    }

    public P getBasePresenter() {
        return getPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onDestroy() {
        onFragmentDestroy();
        super.onDestroy();
    }
}
