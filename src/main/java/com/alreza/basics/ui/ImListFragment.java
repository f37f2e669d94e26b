/*
 * Abstract list page built on the refresh-and-load-more fragment that reads listType and position
 * from its arguments and inflates fragment_list. getBundle builds those arguments. startLoad and
 * loadPage are empty here, so subclasses fetch the data and report back through setListDataSucc,
 * which also stops the loading animation, or setListDataFail, which shows a toast and, if nothing
 * has loaded yet, a retry screen. showEmpty covers a successful load with no items.
 */
package com.alreza.basics.ui;

import android.os.Bundle;
import android.view.View;

import com.alreza.R;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.bean.ImListPresenter;
import com.alreza.basics.bean.ImListView;
import com.alreza.view.user.information.adapter.BaseListAdapter;

import java.util.List;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;

/**
 * 带边栏列表页
 */
public abstract class ImListFragment<V extends ImListView<BaseEvent>, P extends ImListPresenter, B extends BaseListAdapter> extends RefreshAndMoreFragment<ImListView<BaseEvent>, P, BaseListAdapter> implements ImListView {

    public static final String LIST_TYPE = "LIST_TYPE";
    private static final String POSITION_KEY = "position";
    protected int listType;
    protected int position;

    /**
     * Uses the same keys initData reads; getBundle(2, 0) yields listType 2 and position 0.
     */
    public static Bundle getBundle(int listType, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(LIST_TYPE, listType);
        bundle.putInt(POSITION_KEY, position);
        return bundle;
    }

    @Override
    protected void initData(Bundle bundle) {
        Bundle arguments = getArguments();
        if (ObjectUtils.isNotNull(arguments)) {
            // A missing key gives -1, while missing arguments leave both fields at their default
            // 0.
            listType = arguments.getInt(LIST_TYPE, -1);
            position = arguments.getInt(POSITION_KEY, -1);
        }
        // Inflated after the arguments are read, so the fields are ready before views are built.
        setContentView(R.layout.fragment_list);
    }

    @Override
    protected void initLoading() {
        super.initLoading();
    }

    @Override
    public void startLoad() {
    }

    @Override
    protected void loadPage(int pageIndex, int pageSize) {

    }

    /**
     * 数据加载完毕回调
     *
     * @param isEnd    是否加载完
     * @param list     数据
     */
    @Override
    public void setListDataSucc(boolean isEnd, List list) {
        // The parent shows and fills the list first; then the loading animation is hidden.
        super.setListDataSucc(isEnd, list);
        hideLoading();
    }

    /**
     * 数据加载失败回调
     *
     * @param message 异常提示
     */
    @Override
    public void setListDataFail(String message) {
        super.setListDataFail(message);
        // A null or empty message falls back to the no_network string.
        if (ObjectUtils.isNotEmpty(message)) {
            ToastUtils.showToast(message);
        } else {
            ToastUtils.showToast(R.string.no_network);
        }
        // Runs only when the adapter has no items, so a failure on a later page shows just the
        // toast and keeps the loaded list; the retry button click reaches onCompleteButtonClick,
        // which is empty unless overridden.
        if (ObjectUtils.isEmpty(((BaseListAdapter) adapter).getDatas())) {//初次加载失败
            resetLoading();
            showCompleteLayout();
            showCompleteIcon(R.drawable.no_net);
            showCompleteTextRes(R.string.no_network_new_load);
            showCompleteButtonRes(R.string.go_new_load);
        }
    }

    /**
     * Datas 为空时的异常提示
     *
     * @param message 提示语
     */
    protected void showEmpty(String message) {
        // Does nothing when the adapter already has items; otherwise hides the list and shows the
        // no_data icon with the message.
        if (ObjectUtils.isEmpty(getBaseAdapter().getDatas())) {
            refreshLayout.setVisibility(View.GONE);
            resetLoading();
            showLoadingIcon();
            showCompleteLayout();
            showCompleteIcon(R.drawable.no_data);
            showCompleteText(message);
        }
    }
}
