/*
 * Base for paged list fragments. It reads a list type and a position from its arguments, inflates
 * the shared list layout, and switches between the list, a no-network page and an empty page as
 * data or errors arrive. createArguments builds the Bundle that initData later reads, so both must
 * keep using the same keys. Errors always show a toast, but the full-page retry state replaces the
 * list only when the adapter holds no items.
 */
package com.alreza.basics.ui;

import android.os.Bundle;
import android.view.View;

import com.alreza.R;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.dialog.BasePresenter;
import com.alreza.basics.dialog.PageView;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;

import java.util.List;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;

/**
 * <pre>
 *     desc   : 列表的基类
 * </pre>
 */

public abstract class BaseListFragment<V extends PageView<BaseEvent>, P extends BasePresenter,
        B extends BaseInfoAdapter> extends BaseRefreshListFragment<PageView<BaseEvent>, P, BaseInfoAdapter>
        implements PageView {

    public static final String LIST_TYPE_KEY = "LIST_TYPE";
    private static final String POSITION_KEY = "position";

    protected int listType;
    protected int position;

    //创建列表参数
    public static Bundle createArguments(int listType, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(LIST_TYPE_KEY, listType);
        bundle.putInt(POSITION_KEY, position);
        return bundle;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (ObjectUtils.nonNull(bundle)) {
            // A missing key falls back to -1, so a subclass can tell an unset type or position
            // from a real one. With no arguments at all, both fields stay at their default of 0.
            listType = bundle.getInt(LIST_TYPE_KEY, -1);
            position = bundle.getInt(POSITION_KEY, -1);
        }
        setContentLayout(R.layout.fragment_list);
    }

    @Override
    protected void initLoading() {
        super.initLoading();
    }

    /**
     * Does nothing here, so no page is fetched unless a subclass overrides it.
     */
    @Override
    protected void loadPage(int page, int limit) {

    }

    @Override
    public void showList(boolean hasMore, List data) {
        super.showList(hasMore, data);
        hideLoadingCompleteLayout();
        // The loading animation stops once data arrives, as in ImListFragment.setListDataSucc.
        hideLoading();
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // A non-empty message is toasted as given. A null or empty one falls back to the generic
        // no-network string.
        if (ObjectUtils.isNotEmpty(error)) {
            ToastUtils.showToast(error);
        } else {
            ToastUtils.showToast(R.string.no_network);
        }
        // The retry page is shown only when nothing is listed yet. If items are already on screen,
        // the toast alone reports the error and the list stays visible.
        if (ObjectUtils.isEmpty(dataAdapter.getDatas())) {
            hideLoading();
            showLoadingCompleteLayout();
            showCompleteIconRes(R.drawable.no_net);
            showCompleteTextRes(R.string.no_network_new_load);
            showCompleteButtonRes(R.string.go_new_load);
        }
    }

    /**
     * 列表数据为空时显示空页面
     **/
    protected void showEmpty(String s) {
        // The adapter is checked again, so a later page that returns nothing does not hide a list
        // that already has items. The refresh layout is hidden and the retry button removed,
        // because an empty result is not an error.
        if (ObjectUtils.isEmpty(getDataAdapter().getDatas())) {
            refreshLayout.setVisibility(View.GONE);
            hideLoading();
            hideCompleteButton();
            showLoadingCompleteLayout();
            showCompleteIconRes(R.drawable.no_data);
            showCompleteText(s);
        }
    }

    @Override
    public void dismissLoading() {

    }
}
