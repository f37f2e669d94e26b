/*
 * Paged list fragment that pairs a SmartRefreshLayout with a RecyclerView whose adapter is wrapped
 * in a HeaderAndFooterWrapper. initViews builds the adapter, refresh header and footer and layout
 * manager, and initLoading requests the first page. A pull down runs onRefresh, which resets to
 * page 1; a pull up runs onLoadmore, which advances pageIndex; both call the abstract loadPage.
 * Subclasses report back through setListDataSucc or setListDataFail, where isRefreshing decides
 * whether data replaces or extends the list and a failure rolls pageIndex back.
 */
package com.alreza.basics.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.bean.BaseAdapter;
import com.alreza.basics.bean.RefreshAndMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.List;

/**
 * 公共刷新页
 */
public abstract class RefreshAndMoreFragment<V extends RefreshAndMoreView, P extends BasePresenter,
        B extends BaseAdapter> extends ShareTopLoadingFragment<V, P> implements RefreshAndMoreView,
        OnLoadmoreListener, OnRefreshListener {

    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    private static final int DEFAULT_PAGE_SIZE = 10;
    protected int pageSize;
    /**
     * Pages are numbered from 1.
     */
    protected int pageIndex = 1;
    /**
     * Starts true so the first result replaces the adapter data instead of appending.
     */
    protected boolean isRefreshing = true;
    protected boolean isFirstLoad = true;

    protected B adapter;
    protected HeaderAndFooterWrapper wrapper;

    @Override
    protected void initViews() {
        super.initViews();
        adapter = createAdapter();
        pageSize = getPageSize();
        refreshLayout = findView(getRefreshLayoutId());
        // Stays hidden until the first successful result makes it visible.
        refreshLayout.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setReboundDuration(100);
        refreshLayout.setRefreshHeader(createHeader());
        refreshLayout.setRefreshFooter(createFooter());
        recyclerView = findView(getRecyclerId());
        recyclerView.setLayoutManager(createLayoutManager());
        // A null adapter leaves wrapper null, and setListDataSucc then fails at
        // wrapper.notifyDataSetChanged.
        if (ObjectUtils.isNotNull(adapter)) {
            wrapper = new HeaderAndFooterWrapper<>(adapter);
            recyclerView.setAdapter(wrapper);
        }
    }

    protected ClassicsHeader createHeader() {
        return (ClassicsHeader) new ClassicsHeader(getContext()).setFinishDuration(100);
    }

    protected ClassicsFooter createFooter() {
        return (ClassicsFooter) new ClassicsFooter(getContext()).setFinishDuration(100);
    }

    protected HeaderAndFooterWrapper getWrapper() {
        return wrapper;
    }

    @Override
    protected void initLoading() {
        super.initLoading();
        // The first request is page 1 with getPageSize items, 10 by default.
        loadPage(pageIndex, pageSize);
    }

    public B getBaseAdapter() {
        return adapter;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    protected void onDataLoaded(boolean isEnd) {

    }

    private void updateRefreshEnabled() {

        // Pull-to-refresh is off while the list is empty, so reloading then goes through the empty
        // or retry screens.
        if (ObjectUtils.isEmpty(adapter.getDatas())) {
            refreshLayout.setEnableRefresh(false);
        } else {
            refreshLayout.setEnableRefresh(true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // When returning to a page that already has items, shows the list and stops the animation.
        if (ObjectUtils.isNotNull(getBaseAdapter()) && ObjectUtils.isNotEmpty(getBaseAdapter().getDatas())) {
            findViewById(getRefreshLayoutId()).setVisibility(View.VISIBLE);
            hideLoading();
        }
    }

    @Override
    public void setListDataSucc(boolean isEnd, List datas) {
        refreshLayout.setVisibility(View.VISIBLE);
        // A refresh replaces the items, for example page 1 with 10 items; later load-more results
        // such as page 2 are appended.
        if (isRefreshing) {
            adapter.setNewData(datas);
            isRefreshing = false;
            onDataLoaded(isEnd);
            refreshLayout.finishRefresh(100);
        } else {
            adapter.addData(datas);
            refreshLayout.finishLoadmore(100);
        }
        // The RecyclerView's adapter is the wrapper, so the wrapper is the one notified.
        wrapper.notifyDataSetChanged();
        isFirstLoad = false;
        if (isEnd) {
            // Blocks further load-more until onRefresh calls resetNoMoreData.
            refreshLayout.finishLoadmoreWithNoMoreData();
        }
        updateRefreshEnabled();
    }

    @Override
    public void setListDataFail(String message) {
        // Undoes the increment from onLoadmore with a floor of 1: a failed page 3 leaves 2, so the
        // next pull retries 3, and a failed page 1 stays 1.
        pageIndex--;
        if (pageIndex < 1) {
            pageIndex = 1;
        }
        if (isRefreshing) {
            refreshLayout.finishRefresh();
            // If a refresh fails but old items remain, later load-more results append to them;
            // with an empty list the next result still replaces.
            if (ObjectUtils.isNotEmpty(adapter.getDatas())) {
                isRefreshing = false;
            }
        } else {
            refreshLayout.finishLoadmore();
        }
        isFirstLoad = false;
        updateRefreshEnabled();
    }

    protected int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    protected int getRefreshLayoutId() {
        return R.id.mrl_content;
    }

    protected int getRecyclerId() {
        return R.id.rcv_content;
    }

    /**
     * 构建Adapter
     */
    protected abstract B createAdapter();

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.refreshLayout.resetNoMoreData();
        isRefreshing = true;
        pageIndex = 1;
        loadPage(pageIndex, pageSize);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // A pull up that arrives before any result only clears the flag; each success or failure
        // callback also clears it.
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            pageIndex++;
            loadPage(pageIndex, pageSize);
        }
    }

    /**
     * Implementations must end in setListDataSucc or setListDataFail, since only those finish the
     * refresh header and footer.
     */
    protected abstract void loadPage(int pageIndex, int pageSize);
}
