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
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

/**
 * 下拉刷新列表页基类
 */
public abstract class BaseRefreshListFragment<V extends ListView2, P extends BasePresenter2,
    B extends BaseListAdapter>
    extends BaseShareFragment<V, P>
    implements ListView2, com.scwang.smartrefresh.layout.d.b_2,
    com.scwang.smartrefresh.layout.d.d {

  /**
   * Pages are numbered from 1. Subclasses change the size by overriding getPageSize.
   */
  private static final int DEFAULT_PAGE_SIZE = 10;
  protected int pageIndex = 1;
  protected int pageSize;
  /**
   * When true, the next showList replaces the data instead of appending. It starts true so the
   * first page replaces.
   */
  protected boolean isRefreshing = true;
  /**
   * Cleared by the first result or error. Until then, a load-more callback only clears it and
   * requests nothing.
   */
  protected boolean firstLoad = true;
  protected B dataAdapter;
  protected SmartRefreshLayout refreshLayout;
  protected RecyclerView recyclerView;
  protected com.zhy.a.a.c.b_2 wrapperAdapter;

  @Override
  protected void initViews() {
    super.initViews();
    dataAdapter = createAdapter();
    pageSize = getPageSize();
    refreshLayout = (SmartRefreshLayout) getViewById(getRefreshLayoutId());
    // Hidden until showList runs, or until onResume finds data already present.
    refreshLayout.setVisibility(View.GONE);
    refreshLayout.a((com.scwang.smartrefresh.layout.d.d) this);
    refreshLayout.a((com.scwang.smartrefresh.layout.d.b_2) this);
    refreshLayout.f(100);
    refreshLayout.a((com.scwang.smartrefresh.layout.a.e) createRefreshHeader());
    refreshLayout.a((com.scwang.smartrefresh.layout.a.d) createRefreshFooter());
    recyclerView = (RecyclerView) getViewById(getRecyclerViewId());
    recyclerView.setLayoutManager(createLayoutManager());
    // The RecyclerView holds the wrapper, not dataAdapter. That is why showList notifies the
    // wrapper.
    if (ObjectUtils.isNotNull(dataAdapter)) {
      wrapperAdapter = new com.zhy.a.a.c.b_2<>(dataAdapter);
      recyclerView.setAdapter(wrapperAdapter);
    }
  }

  protected ClassicsHeader createRefreshHeader() {
    return new ClassicsHeader(getContext()).g(100);
  }

  protected ClassicsFooter createRefreshFooter() {
    return new ClassicsFooter(getContext()).g(100);
  }

  protected com.zhy.a.a.c.b_2 getWrapperAdapter() {
    return wrapperAdapter;
  }

  @Override
  protected void initLoading() {
    super.initLoading();
    // The initial request uses page 1 with the configured page size.
    loadPage(pageIndex, pageSize);
  }

  public B getDataAdapter() {
    return dataAdapter;
  }

  protected abstract B createAdapter();

  protected RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
  }

  protected void onFirstPageLoaded(boolean firstPageHasNoData) {
  }

  private void updateLoadMoreEnabled() {
    if (ObjectUtils.isEmpty(dataAdapter.getData())) {
      refreshLayout.b(false);
    } else {
      refreshLayout.b(true);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (ObjectUtils.isNotNull(getDataAdapter()) && ObjectUtils.isNotEmpty(getDataAdapter().getData())) {
      findView(getRefreshLayoutId()).setVisibility(View.VISIBLE);
      hideLoading();
    }
  }

  @Override
  public void showList(boolean hasNoMore, List data) {
    refreshLayout.setVisibility(View.VISIBLE);
    // A refresh result replaces the list and reports hasNoMore to onFirstPageLoaded. A load-more
    // result is appended.
    if (isRefreshing) {
      dataAdapter.replaceData(data);
      isRefreshing = false;
      onFirstPageLoaded(hasNoMore);
      refreshLayout.g(100);
    } else {
      dataAdapter.addData(data);
      refreshLayout.h(100);
    }
    wrapperAdapter.notifyDataSetChanged();
    firstLoad = false;
    if (hasNoMore) {
      refreshLayout.q();
    }
    updateLoadMoreEnabled();
  }

  @Override
  public void showError(String string) {
    // A failed request steps the page back, so the next load-more asks for the same page again.
    // For example, if page 3 fails, the index becomes 2 and the next load-more requests 3. It
    // never goes below 1.
    pageIndex--;
    if (pageIndex < 1) {
      pageIndex = 1;
    }
    if (isRefreshing) {
      refreshLayout.o();
    } else {
      refreshLayout.p();
    }
    firstLoad = false;
    updateLoadMoreEnabled();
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
  public void a(h refreshlayout) {
    refreshLayout.r();
    // Set before loadPage so the result replaces the list rather than appending.
    isRefreshing = true;
    pageIndex = 1;
    loadPage(pageIndex, pageSize);
  }

  // Load more: ignored until the first result has arrived.
  @Override
  public void b(h refreshlayout) {
    // The first load-more callback before any result is consumed without a request.
    if (firstLoad) {
      firstLoad = false;
    } else {
      // The page is advanced before the request; showError undoes this on failure.
      pageIndex++;
      loadPage(pageIndex, pageSize);
    }
  }
}
