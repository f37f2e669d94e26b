package com.alreza.basics.ui;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.utils.ObjectUtils;
import com.alreza.basics.dialog.BaseListAdapter;
import com.alreza.basics.dialog.ListView2;
import com.alreza.common.widget.ListItemDecoration;
import com.alreza.view.home.ui.BaseVideoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

/**
 * Paged list. Page 1 loads on init and on pull-to-refresh, and load-more fetches the next page.
 * showList replaces the list on a refresh and appends otherwise. showError rolls the page back.
 */
public abstract class RefreshAndMoreDataActivity<V extends ListView2, P extends BasePresenter2, B extends BaseListAdapter> extends BaseVideoActivity<V, P> implements ListView2, com.scwang.smartrefresh.layout.d.b_2, com.scwang.smartrefresh.layout.d.d {

    private static final int DEFAULT_PAGE_SIZE = 10;

    protected com.zhy.a.a.c.b_2 adapter;
    protected B dataSource;

    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;

    /**
     * Page numbers start at 1.
     */
    protected int currentPage = 1;
    protected int pageSize;
    /**
     * Starts true so that the first result from initData replaces the list.
     */
    protected boolean isRefreshing = true;

    /**
     * Starts true so the first load-more callback is swallowed. Any showList or showError clears
     * it.
     */
    protected boolean skipNextLoad = true;

    @Override
    protected void initViews() {
        super.initViews();

        dataSource = createDataSource();
        pageSize = getPageSize();
        refreshLayout = (SmartRefreshLayout) findView(getRefreshLayoutId());
        refreshLayout.a((com.scwang.smartrefresh.layout.d.b_2) this);
        refreshLayout.f(100);
        refreshLayout.e(0f);

        ClassicsFooter footer = new ClassicsFooter(this).g(100);
        footer.setBackgroundResource(com.alreza.R.drawable.game_item_bg);
        refreshLayout.a((com.scwang.smartrefresh.layout.a.d) footer);

        if (useCustomHeader()) {
            refreshLayout.a((com.scwang.smartrefresh.layout.d.d) this);
            refreshLayout.a((com.scwang.smartrefresh.layout.a.e) new ClassicsHeader(this).g(100));
        } else {
            // ClassicsHeader.a is static, so this value is seen by every ClassicsHeader. onPause
            // writes the other value back.
            ClassicsHeader.a = "";
            ClassicsHeader header = new ClassicsHeader(this).g(100);
            header.setBackgroundResource(com.alreza.R.drawable.game_item_bg);
            header.a(false);
            header.a("");
            header.b((Drawable) null);
            refreshLayout.a((com.scwang.smartrefresh.layout.a.e) header);
            refreshLayout.b(false);
        }

        recyclerView = (RecyclerView) findView(getRecyclerViewId());
        recyclerView.addItemDecoration(new ListItemDecoration());
        recyclerView.setLayoutManager(createLayoutManager());

        // The adapter is built only when createDataSource returned non-null.
        if (ObjectUtils.isNotNull(dataSource)) {
            adapter = new com.zhy.a.a.c.b_2<>(dataSource);
            recyclerView.setAdapter(adapter);
        }
    }

    public com.zhy.a.a.c.b_2 getAdapter() {
        return adapter;
    }

    protected boolean useCustomHeader() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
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
        // The size before the new data is added, plus one. With 10 items already shown it is 11.
        int insertPos = dataSource.getDataList().size() + 1;
        // Captured because isRefreshing is cleared below.
        boolean refresh = isRefreshing;
        if (isRefreshing) {
            onBeforeRefresh();
            dataSource.replaceData(list);
            isRefreshing = false;
            refreshLayout.g(100);
        } else {
            dataSource.addData(list);
            refreshLayout.h(100);
        }

        if (ObjectUtils.isNotNull(adapter)) {
            if (refresh) {
                adapter.notifyItemInserted(insertPos);
                adapter.notifyItemRangeInserted(insertPos, dataSource.getDataList().size() - insertPos);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        // Any result re-enables load-more.
        skipNextLoad = false;

        // end means no further pages.
        if (end) {
            refreshLayout.q();
        }
    }

    @Override
    public void showError(String error) {
        // Undoes the increment made in b. Page 3 failing goes back to 2, and page 1 stays at 1.
        currentPage--;
        if (currentPage < 1) {
            currentPage = 1;
        }

        // A failed refresh leaves isRefreshing true, so the next result still replaces the list.
        if (isRefreshing) {
            refreshLayout.o();
        } else {
            refreshLayout.p();
        }

        skipNextLoad = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ClassicsHeader.a = "下拉可以刷新";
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

    /**
     * Pull-to-refresh goes back to page 1 and sets isRefreshing, so showList replaces the list.
     */
    @Override
    public void a(h refreshLayout) {
        this.refreshLayout.r();
        isRefreshing = true;
        currentPage = 1;
        loadData(currentPage, pageSize);
    }

    @Override
    public void b(h refreshLayout) {
        if (skipNextLoad) {
            skipNextLoad = false;
        } else {
            currentPage++;
            loadData(currentPage, pageSize);
        }
    }

    protected abstract B createDataSource();

    /**
     * pageNum starts at 1. Implementations must end with showList or showError, which reset
     * skipNextLoad and the page and refresh state.
     */
    protected abstract void loadData(int pageNum, int pageSize);
}
