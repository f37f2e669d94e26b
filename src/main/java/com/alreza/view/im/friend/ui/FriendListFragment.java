/*
 * Shows a black list of friends that BlackListPresenter supplies. Each page load asks the
 * presenter for the list, and the presenter answers through showFriends or showBlackListError. A
 * full result turns off pull-to-refresh and marks load-more as finished, so the list is never
 * paged. A TIM message listener is added in initLoading and removed in onFragmentDestroy. While it
 * is registered, it removes the rows of conversation peers named in friend-deletion system
 * messages.
 */
package com.alreza.view.im.friend.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.FriendItem;
import com.alreza.basics.dialog.BaseListAdapter;
import com.alreza.basics.ui.BaseListFragment;
import com.alreza.view.im.friend.adapter.FriendAdapter;
import com.alreza.view.im.friend.contract.FriendListView;
import com.alreza.view.im.friend.presenter.BlackListPresenter;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMSNSSystemElem;
import com.tencent.TIMSNSSystemType;

import java.util.List;

public class FriendListFragment extends BaseListFragment implements FriendListView {

  private IndexBar indexBar;

  private TextView letterView;

  /**
   * Draws the sticky section headers from its own copy of the rows, so showFriends must hand it
   * each new list along with the adapter.
   */
  private com.mcxtzhang.indexlib.suspension.SuspensionDecoration indexAdapter;

  private static final String INDEX_TAG = "↑";

  @Override protected BaseListAdapter createAdapter() {
    return newFriendAdapter();
  }

  @Override protected BasePresenter2 createPresenter() {
    return newBlackListPresenter();
  }

  public static FriendListFragment newInstance(int listType, int actionType) {
    return new FriendListFragment();
  }

  @Override protected void initViews() {
    super.initViews();
    letterView = (TextView) findViewById(R.id.tv_letter);
    indexBar = (IndexBar) findViewById(R.id.ib_letter);
    // Starts with whatever rows the adapter holds now; showFriends replaces them through setmDatas
    // once data arrives.
    indexAdapter = new com.mcxtzhang.indexlib.suspension.SuspensionDecoration(getActivity(),
        ((BaseInfoAdapter) getDataAdapter()).getDatas());

    recyclerView.addItemDecoration(indexAdapter);
    recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    findViewById(R.id.fl_bg).setBackgroundColor(
        getResources().getColor(R.color.person_bg));
    // The index bar is hidden and this class never shows it again, yet showFriends still feeds it
    // each list.
    indexBar.setVisibility(View.GONE);
    // The bar writes the pressed letter into letterView and scrolls through the list's layout
    // manager, which the cast requires to be a LinearLayoutManager.
    indexBar.setmPressedShowTextView(letterView)//indexbar初始化
        .setNeedRealIndex(true)
        .setmLayoutManager((LinearLayoutManager) recyclerView.getLayoutManager());

    ((BaseInfoAdapter) getDataAdapter()).setOnItemClickListener(
        new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
          @Override public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
            // Checks for a null adapter or list and for a position past the end, for example a
            // click that lands after the data was swapped for a shorter list.
            if (ObjectUtils.isNotNull(getDataAdapter()) &&
                ObjectUtils.isNotNull(
                    ((BaseInfoAdapter) getDataAdapter())
                        .getDatas()) && position < ((BaseInfoAdapter) getDataAdapter())
                .getDatas()
                .size()) {
              FriendItem item = (FriendItem)
                  ((BaseInfoAdapter) getDataAdapter()).getDatas().get(position);
              if (ObjectUtils.isNotNull(item)) {
                // Opens the profile of the tapped row by its fid.
                UserDataActivity.open(getActivity(), false, item.getFid());
              }
            }
          }

          @Override public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
            return false;
          }
        });
  }

  @Override protected void initLoading() {
    super.initLoading();
    // Paired with the removal in onFragmentDestroy, so the TIM listener is dropped when the
    // fragment is destroyed.
    TIMManager.getInstance().addMessageListener(messageListener);
  }

  @Override protected void onFragmentDestroy() {
    super.onFragmentDestroy();
    TIMManager.getInstance().removeMessageListener(messageListener);
  }

  /**
   * Page and size are ignored; each load asks the presenter for the black list with no paging.
   */
  @Override protected void loadPage(int page, int size) {
    ((BlackListPresenter) getPresenter()).loadBlackList();
  }

  /**
   * Protected factory so a subclass can swap the adapter; the 0 argument is passed to
   * FriendAdapter as it stands.
   */
  protected FriendAdapter newFriendAdapter() {
    return new FriendAdapter(getContext(), 0);
  }

  protected BlackListPresenter newBlackListPresenter() {
    return new BlackListPresenter();
  }

  @Override public void showFriends(List list, int newFriendCount) {
    super.isRefreshing = true;

    // The same list goes to the index bar, the header decoration and the adapter, so letters,
    // headers and rows line up by position.
    indexBar.setmSourceDatas(list).requestLayout();//创建索引数据
    indexAdapter.setmDatas(list);
    showList(true, list);

    // With the whole list in hand there is nothing to refresh or page in, so both gestures are
    // closed off.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.finishLoadmoreWithNoMoreData();
    // Sets the empty-state text after the list is shown; the base class decides when it is
    // visible.
    showEmpty(getString(R.string.text_black_friend_not));
  }

  @Override public void showBlackListError(String message) {
    showError(message);
  }

  /**
   * Not marked as an override; when called, it starts a load with the base class's current page
   * index and size.
   */
  protected void onViewCreated(View view) {
    // 加载页面数据
    loadPage(pageIndex, pageSize);
  }

  /**
   * Scans every element of every message in each incoming batch.
   */
  private TIMMessageListener messageListener = new TIMMessageListener() {
    @Override public boolean onNewMessages(List<TIMMessage> msgs) {
      for (TIMMessage item : msgs) {
        if (ObjectUtils.isNotNull(item) && ObjectUtils.isNotNull(item.getConversation())) {
          for (int i = 0; i < item.getElementCount(); i++) {
            TIMElem elem = item.getElement(i);
            if (elem instanceof TIMSNSSystemElem) {
              TIMSNSSystemElem snsSystemElem = (TIMSNSSystemElem) elem;
              // A row is removed only for a friend-deletion system element whose conversation has
              // a non-empty peer, and that peer id is what removeFriend receives.
              if (ObjectUtils.isNotNull(snsSystemElem)
                  && snsSystemElem.getSubType() == TIMSNSSystemType.TIM_SNS_SYSTEM_DEL_FRIEND
                  && ObjectUtils.isNotEmpty(item.getConversation().getPeer())) {
                ((FriendAdapter) getDataAdapter()).removeFriend(item.getConversation().getPeer());
              }
            }
          }
        }
      }
      // Notifies the wrapper adapter once per batch, even when no row was removed.
      getWrapperAdapter().notifyDataSetChanged();
      // Returns false, so the listener does not claim the batch as handled.
      return false;
    }
  };
}
