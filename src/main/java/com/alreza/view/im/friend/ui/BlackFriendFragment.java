/*
 * Shows the blacklist in a list whose data also feeds a letter index bar, kept hidden, and a
 * sticky-header decoration, and opens a profile on tap. loadPage asks BlackFriendListPresenter for
 * the whole list. getFriendSucc feeds that list to the index bar, the decoration and the adapter,
 * then turns off refresh and load-more. Between initLoading and onFragmentDestroy, a TIM message
 * listener watches for friend-deletion system elements and removes the peer from the adapter.
 */
package com.alreza.view.im.friend.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.bean.BaseAdapter;
import com.alreza.basics.ui.ImListFragment;
import com.alreza.bean.resp.FriendBean;
import com.alreza.view.im.friend.adapter.FriendAdapter;
import com.alreza.view.im.friend.presenter.BlackFriendListPresenter;
import com.alreza.view.im.friend.view.BlackFriendListView;
import com.alreza.view.user.information.adapter.BaseListAdapter;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMSNSSystemElem;
import com.tencent.TIMSNSSystemType;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Describe: 黑名单列表
 */
public class BlackFriendFragment extends ImListFragment implements BlackFriendListView {

    /**
     * Text view the index bar shows while a letter is pressed.
     */
    private TextView tvLetter;
    private IndexBar indexBar;
    private SuspensionDecoration suspensionDecoration;
    private static final String ARROW_INDEX = "↑"; // 指向箭头的角标

    /**
     * 监听后台好友数据的发送
     */
    private TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            // Each message with a conversation is scanned element by element. Only SNS system
            // elements with the delete-friend subtype and a non-empty peer lead to
            // dealDelFriend(peer).
            for (TIMMessage item : list) {
                if (ObjectUtils.isNotNull(item) && ObjectUtils.isNotNull(item.getConversation())) {
                    for (int i = 0; i < item.getElementCount(); i++) {
                        TIMElem elem = item.getElement(i);
                        if (elem instanceof TIMSNSSystemElem) {
                            TIMSNSSystemElem sysElem = (TIMSNSSystemElem) elem;
                            // 好友被移出
                            if (ObjectUtils.isNotNull(sysElem)
                                    && TIMSNSSystemType.TIM_SNS_SYSTEM_DEL_FRIEND == sysElem.getSubType()
                                    && ObjectUtils.isNotEmpty(item.getConversation().getPeer())) {
                                ((FriendAdapter) getBaseAdapter()).dealDelFriend(item.getConversation().getPeer());
                            }
                        }
                    }
                }
            }
            // The wrapper is notified once per batch, even when nothing matched. Returning false
            // leaves the messages for other registered listeners.
            getWrapper().notifyDataSetChanged();
            return false;
        }
    };

    /**
     * 获取控制器
     *
     * @return 当前控制器
     */
    protected BlackFriendListPresenter createBlackFriendPresenter() {
        return new BlackFriendListPresenter();
    }

    @Override
    protected BaseAdapter createAdapter() {
        return updateRefreshEnabled();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createBlackFriendPresenter();
    }

    /**
     * messageIndex and type are ignored and no arguments bundle is set, unlike AddFriendFragment.
     */
    public static BlackFriendFragment newInstance(int messageIndex, int type) {
        BlackFriendFragment fragment = new BlackFriendFragment();
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvLetter = (TextView) findViewById(R.id.tv_letter);
        indexBar = (IndexBar) findViewById(R.id.ib_letter);
        // The decoration starts over the adapter's own data list, and getFriendSucc later replaces
        // it through setmDatas.
        suspensionDecoration = new SuspensionDecoration(getActivity(), ((BaseListAdapter) getBaseAdapter()).getDatas());
        recyclerView.addItemDecoration(suspensionDecoration);
        // FOCUS_BEFORE_DESCENDANTS lets the RecyclerView take focus before its child views.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        findViewById(R.id.fl_bg).setBackgroundColor(getResources().getColor(R.color.person_bg));
        // The bar is hidden but still wired to the pressed-letter view, real-index mode and the
        // list's layout manager.
        indexBar.setVisibility(View.GONE);
        indexBar.setmPressedShowTextView(tvLetter).setNeedRealIndex(true).setmLayoutManager((LinearLayoutManager) recyclerView.getLayoutManager());

        ((BaseListAdapter) getBaseAdapter()).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is checked against the current data size so that a stale position,
                // after the list shrinks, cannot index past the end.
                if (ObjectUtils.isNotNull(getBaseAdapter()) && ObjectUtils.isNotNull(((BaseListAdapter) getBaseAdapter()).getDatas()) && position < ((BaseListAdapter) getBaseAdapter()).getDatas().size()) {
                    FriendBean bean = (FriendBean) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position);
                    if (ObjectUtils.isNotNull(bean)) {
                        // Opens the profile with false and the blocked user's fid.
                        UserDataActivity.startUserDataActivity(getActivity(), false, bean.getFid());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long clicks are not consumed.
                return false;
            }
        });
    }

    @Override
    protected void initLoading() {
        super.initLoading();
        // The listener is added here and removed in onFragmentDestroy, so deletions are only handled
        // between those two calls.
        TIMManager.getInstance().addMessageListener(messageListener);
    }

    @Override
    protected void onFragmentDestroy() {
        super.onFragmentDestroy();
        // This pairs with the add in initLoading. Without it, the TIMManager instance would keep
        // calling into this fragment's adapter after the fragment is gone.
        TIMManager.getInstance().removeMessageListener(messageListener);
    }

    /**
     * The page arguments are ignored; the whole list is requested each time.
     */
    @Override
    protected void loadPage(int pageIndex, int pageSize) {
        ((BlackFriendListPresenter) getBasePresenter()).getFriendList();
    }

    protected FriendAdapter updateRefreshEnabled() {
        // FriendAdapter is created with 0 as its second argument.
        return new FriendAdapter(getContext(), 0);
    }

    @Override
    public void getFriendSucc(List list, int an) {
        isRefreshing = true;
        // The index bar gets the new list and lays itself out again.
        indexBar.setmSourceDatas(list).requestLayout();
        suspensionDecoration.setmDatas(list);
        setListDataSucc(true, list);
        // Once the full list arrives, pull-to-refresh is disabled, since the presenter has no
        // paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.finishLoadmoreWithNoMoreData();//刷新完成，并显示提示内容(当没有更多数据时)
        showEmpty(getString(R.string.text_black_friend_not));
    }

    @Override
    public void getFriendFail(String message) {
        // Errors go to the base list's failure handling.
        setListDataFail(message);
    }

    @Override
    protected void onCompleteButtonClick(View v) {
        // Retry goes through loadPage with the current pageIndex and pageSize, which loadPage
        // ignores.
        startAnimation();
        hideLoading();
        loadPage(pageIndex, pageSize);
    }
}
