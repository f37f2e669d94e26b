/*
 * Adds a paged, pull-to-refresh list on top of the share and loading base. initViews builds the
 * subclass's adapter, wraps it in a HeaderAndFooterWrapper on a vertical RecyclerView, and hides
 * the SmartRefreshLayout until data arrives. initLoading requests page 1, pull-to-refresh requests
 * page 1 again and load-more asks for the next page, all through the abstract loadPage. The view
 * callbacks showList and showError then replace or append data, or roll the page back; pageIndex,
 * isRefreshing and firstLoad are shared between these callbacks and decide what the next response
 * does.
 */
package com.alreza.basics.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.dialog.BaseListAdapter;
import com.alreza.basics.dialog.ListView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

/**
 * 下拉刷新列表页基类
 */
public abstract class BaseRefreshListFragment<V extends ListView2, P extends BasePresenter2,
    B extends BaseListAdapter>
    extends BaseShareFragment<V, P>
    implements ListView2, com.scwang.smartrefresh.layout.listener.OnLoadmoreListener,
    com.scwang.smartrefresh.layout.listener.OnRefreshListener {

  private static final int DEFAULT_PAGE_SIZE = 10;
  /**
   * One-based number of the last requested page.
   */
  protected int pageIndex = 1;
  protected int pageSize;
  /**
   * True while the next showList should replace the data rather than append; it starts true so the
   * first page replaces.
   */
  protected boolean isRefreshing = true;
  /**
   * Set false by the first showList or showError; until then a load-more gesture is swallowed.
   */
  protected boolean firstLoad = true;
  protected B dataAdapter;
  protected SmartRefreshLayout refreshLayout;
  protected RecyclerView recyclerView;
  /**
   * The adapter actually bound to the RecyclerView, so change notifications go to it.
   */
  protected com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper wrapperAdapter;

  @Override
  protected void initViews() {
    super.initViews();
    dataAdapter = createAdapter();
    pageSize = getPageSize();
    refreshLayout = (SmartRefreshLayout) findView(getRefreshLayoutId());
    // Stays hidden until showList, or onResume with rows already loaded, makes it visible.
    refreshLayout.setVisibility(View.GONE);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadmoreListener(this);
    refreshLayout.setReboundDuration(100);
    refreshLayout.setRefreshHeader((com.scwang.smartrefresh.layout.api.RefreshHeader) createRefreshHeader());
    refreshLayout.setRefreshFooter((com.scwang.smartrefresh.layout.api.RefreshFooter) createRefreshFooter());
    recyclerView = (RecyclerView) findView(getRecyclerViewId());
    recyclerView.setLayoutManager(createLayoutManager());
    // Without an adapter nothing is bound and wrapperAdapter stays null.
    if (ObjectUtils.isNotNull(dataAdapter)) {
      wrapperAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper<>(dataAdapter);
      recyclerView.setAdapter(wrapperAdapter);
    }
  }

  protected ClassicsHeader createRefreshHeader() {
    return new ClassicsHeader(getContext()).setFinishDuration(100);
  }

  protected ClassicsFooter createRefreshFooter() {
    return new ClassicsFooter(getContext()).setFinishDuration(100);
  }

  protected com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper getWrapperAdapter() {
    return wrapperAdapter;
  }

  @Override
  protected void initLoading() {
    super.initLoading();
    // The first request uses pageIndex 1 and the size from getPageSize.
    loadPage(pageIndex, pageSize);
  }

  public B getDataAdapter() {
    return dataAdapter;
  }

  protected abstract B createAdapter();

  protected RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
  }

  /**
   * Called with showList's hasNoMore flag whenever a refresh result replaces the data.
   */
  protected void onFirstPageLoaded(boolean firstPageHasNoData) {
  }

  /**
   * Pull-to-refresh is off while the adapter has no rows and turns back on once it has some.
   */
  private void updateRefreshEnabled() {
    if (ObjectUtils.isEmpty(dataAdapter.getDatas())) {
      refreshLayout.setEnableRefresh(false);
    } else {
      refreshLayout.setEnableRefresh(true);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // When the fragment comes back with rows already loaded, shows the list and hides the loading
    // views without waiting for a new load.
    if (ObjectUtils.isNotNull(getDataAdapter()) && ObjectUtils.isNotEmpty(getDataAdapter().getDatas())) {
      findView(getRefreshLayoutId()).setVisibility(View.VISIBLE);
      hideLoading();
    }
  }

  @Override
  public void showList(boolean hasNoMore, List data) {
    refreshLayout.setVisibility(View.VISIBLE);
    if (isRefreshing) {
      dataAdapter.replaceData(data);
      isRefreshing = false;
      onFirstPageLoaded(hasNoMore);
      refreshLayout.finishRefresh(100);
    } else {
      dataAdapter.addData(data);
      refreshLayout.finishLoadmore(100);
    }
    // Notifies the wrapper because it is the adapter the RecyclerView holds.
    wrapperAdapter.notifyDataSetChanged();
    firstLoad = false;
    // The footer keeps its no-more-data state until onRefresh resets it.
    if (hasNoMore) {
      refreshLayout.finishLoadmoreWithNoMoreData();
    }
    updateRefreshEnabled();
  }

  @Override
  public void showError(String string) {
    // Rolls back the failed page, clamped at 1; e.g. a load-more for page 3 fails, pageIndex drops
    // to 2 and the next load-more asks for page 3 again, while a failed refresh goes from 1 to 0
    // and is clamped back to 1.
    pageIndex--;
    if (pageIndex < 1) {
      pageIndex = 1;
    }
    if (isRefreshing) {
      refreshLayout.finishRefresh();
      // A failed refresh over an empty list keeps isRefreshing true, so the next result replaces;
      // with rows present, later results append.
      if (ObjectUtils.isNotEmpty(dataAdapter.getDatas())) {
        isRefreshing = false;
      }
    } else {
      refreshLayout.finishLoadmore();
    }
    firstLoad = false;
    updateRefreshEnabled();
  }

  protected int getPageSize() {
    return DEFAULT_PAGE_SIZE;
  }

  protected int getRefreshLayoutId() {
    return R.id.mrl_content;
  }

  protected int getRecyclerViewId() {
    return R.id.rcv_content;
  }

  protected abstract void loadPage(int pageIndex, int pageSize);

  // Pull to refresh: reloads from the first page.
  @Override
  public void onRefresh(RefreshLayout refreshlayout) {
    // Clears an earlier no-more-data state so load-more works again after the reload.
    refreshLayout.resetNoMoreData();
    isRefreshing = true;
    pageIndex = 1;
    loadPage(pageIndex, pageSize);
  }

  // Load more: ignored until the first result has arrived.
  @Override
  public void onLoadmore(RefreshLayout refreshlayout) {
    // Only one call is swallowed, since it clears the flag, and pageIndex does not advance for it.
    if (firstLoad) {
      firstLoad = false;
    } else {
      pageIndex++;
      loadPage(pageIndex, pageSize);
    }
  }
}
