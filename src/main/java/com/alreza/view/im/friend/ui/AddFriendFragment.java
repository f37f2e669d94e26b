/*
 * Shows pending friend requests in a list and lets the user accept one. loadData asks
 * NewFriendsPresenter for the list, and the adapter's yesAdd sends an acceptance with ps 1. On
 * success the fragment saves the friend, opens a chat with a greeting message and removes that
 * request from the adapter's data. Paging is empty here, so the retry button reloads through
 * loadData.
 */
package com.alreza.view.im.friend.ui;

import android.os.Bundle;
import android.view.View;

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.basics.bean.BaseAdapter;
import com.alreza.basics.ui.ImListFragment;
import com.alreza.bean.resp.FriendBean;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.im.chat.ui.ChatActivity;
import com.alreza.view.im.friend.adapter.NewFriendsAdapter;
import com.alreza.view.im.friend.presenter.NewFriendsPresenter;
import com.alreza.view.im.friend.view.NewFriendsView;
import com.alreza.view.user.information.adapter.BaseListAdapter;

import java.util.List;

/**
 * Describe: 添加好友
 */
public class AddFriendFragment extends ImListFragment implements NewFriendsView {

    @Override
    protected BaseAdapter createAdapter() {
        // updateRefreshEnabled builds the NewFriendsAdapter whose callbacks drive the accept and
        // profile actions.
        return updateRefreshEnabled();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createNewFriendsPresenter();
    }

    /**
     * The arguments come from getBundle with both values; nothing in this class reads them back.
     */
    public static AddFriendFragment newInstance(int messageIndex, int type) {
        Bundle bundle = getBundle(messageIndex, type);
        AddFriendFragment fragment = new AddFriendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // An 8 dp top padding, converted to pixels, leaves space above the first row.
        recyclerView.setPadding(0, DensityUtils.Dp2Px(8.0F), 0, 0);
        findViewById(R.id.fl_bg).setBackgroundColor(getResources().getColor(R.color.person_bg));
    }

    @Override
    protected void initLoading() {
        super.initLoading();
    }

    /**
     * Paging does nothing here. The list is fetched through loadData instead.
     */
    @Override
    protected void loadPage(int pageIndex, int pageSize) {
    }

    @Override
    protected void loadData() {
        // The cast relies on createPresenter returning a NewFriendsPresenter, which
        // createNewFriendsPresenter provides.
        super.loadData();
        ((NewFriendsPresenter) getBasePresenter()).getAddFriendList();
    }

    protected NewFriendsAdapter updateRefreshEnabled() {
        return new NewFriendsAdapter(getContext(), new NewFriendsAdapter.NewFriendInterface() {

            @Override
            public void yesAdd(FriendBean friendBean) {
                AnalyticsLogger.logEvent("31008");
                // 1 同意
                ((NewFriendsPresenter) getBasePresenter()).addFriend(friendBean, 1);
            }

            @Override
            public void goUserData(int id) {
                // Opens the requester's profile with false and the request's id.
                UserDataActivity.open(getActivity(), false, id);
            }
        });
    }

    protected NewFriendsPresenter createNewFriendsPresenter() {
        return new NewFriendsPresenter();
    }

    @Override
    public void setNewFriendListSucc(boolean isAddSucc, List list) {
        // isRefreshing is set before setListDataSucc runs, and showEmpty then gets the
        // no-new-friends text.
        isRefreshing = true;
        setListDataSucc(isAddSucc, list);
        showEmpty(getString(R.string.friend_no_new_friend));
    }

    @Override
    protected void onCompleteButtonClick(View v) {
        // Retry restarts the animation and reloads through loadData, because loadPage does nothing
        // in this fragment.
        startAnimation();
        hideLoading();
        loadData();
    }

    @Override
    public void addFriendFail(String message) {
        // A null or empty message falls back to the no-network string.
        ToastUtils.showToast(ObjectUtils.isEmpty(message) ? getString(R.string.no_network) : message);
    }

    @Override
    public void addFriendSucc(FriendBean friendBean) {
        // The friend is stored and a chat is opened with the "we are friends" text before the list
        // is updated.
        AppConfig.saveFriend(friendBean);
        ChatActivity.startChatWithMessage(getActivity(), "" + friendBean.getFid(), getString(R.string.text_we_are_friend));
        List<FriendBean> list = ((BaseListAdapter) getBaseAdapter()).getDatas();
        for (FriendBean item : list) {
            // Items are matched by fid. The break right after remove keeps the for-each loop from
            // throwing ConcurrentModificationException on its next step.
            if (ObjectUtils.isNotNull(item) && item.getFid() == friendBean.getFid()) {
                list.remove(item);
                // The wrapper, not the inner adapter, is notified so the wrapping list redraws.
                getWrapper().notifyDataSetChanged();
                showEmpty(getString(R.string.friend_no_new_friend));
                break;
            }
        }
    }
}
