/*
 * Runs a paged list screen: initView builds the SmartRefreshLayout footer and header and wraps the
 * subclass's adapter in a HeaderAndFooterWrapper, and initData requests page 1 through the
 * subclass's loadData. Results come back through showList or showError, which replace or append
 * rows according to isRefreshing and close the refresh or load-more indicator. onRefresh restarts
 * at page 1 in replace mode; onLoadmore steps currentPage forward, and showError steps it back.
 */
package com.alreza.basics.ui;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.dialog.BaseListAdapter;
import com.alreza.basics.dialog.ListView2;
import com.alreza.common.decoration.GameItemDecoration;
import com.alreza.view.home.ui.BaseVideoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

/**
 * The activity is its own ListView2 and its own load-more and refresh listener.
 */
public abstract class RefreshAndMoreDataActivity<V extends ListView2, P extends BasePresenter2, B extends BaseListAdapter> extends BaseVideoActivity<V, P> implements ListView2, com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    private static final int DEFAULT_PAGE_SIZE = 10;

    protected com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper adapter;
    protected B dataSource;

    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;

    /**
     * 1-based page number passed to loadData; onRefresh resets it to 1.
     */
    protected int currentPage = 1;
    protected int pageSize;
    /**
     * True at start so the first showList replaces the list instead of appending.
     */
    protected boolean isRefreshing = true;

    /**
     * Starts true so the first load-more callback is swallowed, its footer closed again. Any
     * showList or showError clears it.
     */
    protected boolean skipNextLoad = true;

    @Override
    protected void initView() {
        super.initView();

        dataSource = createDataSource();
        // Read once here, so loadData always gets the value getPageSize returned at this point.
        pageSize = getPageSize();
        refreshLayout = (SmartRefreshLayout) findView(getRefreshLayoutId());
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setReboundDuration(100);
        refreshLayout.setHeaderHeight(0f);

        ClassicsFooter footer = new ClassicsFooter(this).setFinishDuration(100);
        footer.setBackgroundResource(com.alreza.R.drawable.game_item_bg);
        refreshLayout.setRefreshFooter((com.scwang.smartrefresh.layout.api.RefreshFooter) footer);

        // Only with a custom header is onRefresh registered and pull-to-refresh left on; the other
        // branch strips the header and disables refresh.
        if (useCustomHeader()) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setRefreshHeader((com.scwang.smartrefresh.layout.api.RefreshHeader) new ClassicsHeader(this).setFinishDuration(100));
        } else {
            // REFRESH_HEADER_PULLDOWN is static, so this value is seen by every ClassicsHeader.
            // onPause writes the other value back.
            ClassicsHeader.REFRESH_HEADER_PULLDOWN = "";
            ClassicsHeader header = new ClassicsHeader(this).setFinishDuration(100);
            header.setBackgroundResource(com.alreza.R.drawable.game_item_bg);
            header.setEnableLastTime(false);
            header.setLastUpdateText("");
            header.setArrowDrawable((Drawable) null);
            refreshLayout.setRefreshHeader((com.scwang.smartrefresh.layout.api.RefreshHeader) header);
            refreshLayout.setEnableRefresh(false);
        }

        recyclerView = (RecyclerView) findView(getRecyclerViewId());
        recyclerView.addItemDecoration(new GameItemDecoration());
        recyclerView.setLayoutManager(createLayoutManager());

        if (ObjectUtils.isNotNull(dataSource)) {
            adapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper<>(dataSource);
            recyclerView.setAdapter(adapter);
        }
    }

    public com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper getAdapter() {
        return adapter;
    }

    protected boolean useCustomHeader() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        // The first request uses page 1 with isRefreshing still true, so its result replaces the
        // list.
        loadData(currentPage, pageSize);
    }

    public B getDataSource() {
        return dataSource;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    protected void onBeforeRefresh() {

    }

    @Override
    public void showList(boolean end, List list) {
        // Taken before the data changes; with 10 rows shown and 10 appended it is 11, and the
        // range call below covers 20 - 11 = 9 items from position 11.
        int insertPos = dataSource.getDatas().size() + 1;
        // Saved before isRefreshing is cleared, so the notify branch below still knows which path
        // ran.
        boolean refresh = isRefreshing;
        if (isRefreshing) {
            // Runs only on the replace path, before the old rows are swapped out.
            onBeforeRefresh();
            dataSource.replaceData(list);
            isRefreshing = false;
            refreshLayout.finishRefresh(100);
        } else {
            dataSource.addData(list);
            refreshLayout.finishLoadmore(100);
        }

        if (ObjectUtils.isNotNull(adapter)) {
            // appended rows are inserted after the shown ones; a replaced list is redrawn
            if (!refresh) {
                adapter.notifyItemInserted(insertPos);
                adapter.notifyItemRangeInserted(insertPos, dataSource.getDatas().size() - insertPos);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        skipNextLoad = false;

        if (end) {
            // Puts the footer into its no-more-data state; onRefresh clears it with
            // resetNoMoreData.
            refreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void showError(String error) {
        // Undoes the increment made in onLoadmore. Page 3 failing goes back to 2, and page 1 stays at 1.
        currentPage--;
        if (currentPage < 1) {
            currentPage = 1;
        }

        // A failed refresh over a shown list ends the refresh, so the next load-more appends;
        // over an empty list isRefreshing stays true, so a retry still replaces it.
        if (isRefreshing) {
            refreshLayout.finishRefresh();
            if (ObjectUtils.isNotEmpty(dataSource.getDatas())) {
                isRefreshing = false;
            }
        } else {
            refreshLayout.finishLoadmore();
        }

        skipNextLoad = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Written on every pause, whichever header branch initView took.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    }

    protected int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    protected int getRefreshLayoutId() {
        return com.alreza.R.id.mrl_content;
    }

    protected int getRecyclerViewId() {
        return com.alreza.R.id.rcv_content;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Re-enables load-more after an earlier end-of-data before page 1 is requested again.
        this.refreshLayout.resetNoMoreData();
        isRefreshing = true;
        currentPage = 1;
        loadData(currentPage, pageSize);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The swallowed callback closes the footer without loading, so currentPage stays
        // unchanged.
        if (skipNextLoad) {
            skipNextLoad = false;
            refreshLayout.finishLoadmore();
        } else {
            // Advanced before the request; showError subtracts it again if the page fails.
            currentPage++;
            loadData(currentPage, pageSize);
        }
    }

    /**
     * Called once in initView; the wrapper and every showList call use this instance.
     */
    protected abstract B createDataSource();

    /**
     * finishRefresh and finishLoadmore are called only by showList, showError and the skip path,
     * so each request needs one of the first two afterwards to close its indicator.
     */
    protected abstract void loadData(int pageNum, int pageSize);
}
