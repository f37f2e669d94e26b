/*
 * Shows the friend list under a search-box header, with a synthetic "new friend" row first, and
 * FriendListPresenter supplies the data. Loads start from onViewCreated, from loadData once a
 * first response has arrived, and from doll, image or chat-state bus events. The presenter answers
 * through showFriends or showFriendListError. showFriends puts a type-1 row carrying the
 * new-friend count ahead of the presenter's list and passes the merged list to the index bar, the
 * header decoration and the adapter. Because the search view is a wrapper-adapter header, click
 * positions run one ahead of the data indices.
 */
package com.alreza.view.im.friend.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ScreenUtil;
import com.alreza.R;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.dialog.BaseListAdapter;
import com.alreza.basics.ui.BaseListFragment;
import com.alreza.bean.event.ChatStateEvent;
import com.alreza.bean.event.DollEvent;
import com.alreza.bean.event.ImageEvent;
import com.alreza.bean.resp.FriendItem;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.im.friend.adapter.FriendAdapter;
import com.alreza.view.im.friend.contract.PagedFriendView;
import com.alreza.view.im.friend.presenter.FriendListPresenter;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.util.ArrayList;
import java.util.List;

public class FriendListWithSearchFragment extends BaseListFragment implements View.OnClickListener,
    PagedFriendView {

  private IndexBar indexBar;

  private TextView letterView;

  private com.mcxtzhang.indexlib.suspension.SuspensionDecoration indexAdapter;

  /**
   * Index tag of the synthetic new-friend row, so it forms its own section in the index bar and
   * the header decoration.
   */
  private static final String INDEX_TAG = "↑";
  /**
   * List type passed to createArguments, so callers of newInstance supply only the action type.
   */
  private static final int DEFAULT_LIST_TYPE = 40;

  @Override protected BaseListAdapter createAdapter() {
    return newFriendAdapter();
  }

  @Override protected BasePresenter2 createPresenter() {
    return newFriendListPresenter();
  }

  public static FriendListWithSearchFragment newInstance(int actionType) {
    Bundle arguments = BaseListFragment.createArguments(DEFAULT_LIST_TYPE, actionType);

    FriendListWithSearchFragment fragment = new FriendListWithSearchFragment();

    fragment.setArguments(arguments);

    return fragment;
  }

  @Override protected void initViews() {
    super.initViews();
    letterView = (TextView) findViewById(R.id.tv_letter);
    indexBar = (IndexBar) findViewById(R.id.ib_letter);
    indexAdapter = new com.mcxtzhang.indexlib.suspension.SuspensionDecoration(getActivity(),
        ((BaseInfoAdapter) getDataAdapter()).getDatas());
    // Offsets the decoration by the one search header added below, so decoration row n matches
    // data item n - 1.
    indexAdapter.setHeaderViewCount(1);
    recyclerView.addItemDecoration(indexAdapter);
    recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    findViewById(R.id.fl_bg).setBackgroundColor(
        getResources().getColor(R.color.person_bg));
    // The search box is inflated as a list header, full screen width and 55dp tall, and its tap
    // area routes to onClick.
    View extraView = DensityUtils.inflate(getContext(), R.layout.common_search);
    extraView.findViewById(R.id.fl_bg)
        .setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(),
            DensityUtils.dp2px(55.0F)));
    extraView.findViewById(R.id.fl_search_friend).setOnClickListener(this);
    // Added to the wrapper adapter, not the data adapter, which is why the click handler subtracts
    // one.
    getWrapperAdapter().addHeaderView(extraView);
    indexBar.setmPressedShowTextView(letterView)//indexbar初始化
        .setNeedRealIndex(true)
        .setmLayoutManager((LinearLayoutManager) recyclerView.getLayoutManager());

    ((BaseInfoAdapter) getDataAdapter()).setOnItemClickListener(
        new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
          @Override public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
            // the search header occupies the first row
            position = position - 1;
            // Example: with the header at position 0, a tap on position 1 becomes index 0, the
            // synthetic new-friend row.
            if (ObjectUtils.isNotNull(getDataAdapter()) &&
                ObjectUtils.isNotNull(
                    ((BaseInfoAdapter) getDataAdapter())
                        .getDatas()) && position < ((BaseInfoAdapter) getDataAdapter())
                .getDatas()
                .size()) {
              FriendItem item = (FriendItem)
                  ((BaseInfoAdapter) getDataAdapter()).getDatas().get(position);
              if (ObjectUtils.isNotNull(item)) {
                // Type 1 is the synthetic row from showFriends and opens the new-friend screen,
                // type 0 opens a profile by fid, and any other type does nothing.
                switch (item.getType()) {
                  case 0:
                    AnalyticsLogger.logEvent("32005");// 点击好友
                    UserDataActivity.open(getActivity(), false, item.getFid());
                    break;
                  case 1:
                    AnalyticsLogger.logEvent("32001");// 点击新朋友
                    NewFriendActivity.start(getActivity());
                    break;
                }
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
    // Subscribes to the bus events that onBusEvent handles.
    subscribeBusEvents();
  }

  @Override protected void onFragmentDestroy() {
    super.onFragmentDestroy();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.fl_search_friend:
        AnalyticsLogger.logEvent("32002");// 点击搜索好友框
        SearchFriendActivity.start(getActivity());
        break;
    }
  }

  /**
   * Doll and image events only reload; a chat-state event with a positive new-friend count first
   * adds it to the adapter and redraws, so the count shows before the reload returns.
   */
  @Override protected void onBusEvent(BaseEvent event) {
    if (event instanceof DollEvent
        || event instanceof ImageEvent) {
      loadPage(pageIndex, pageSize);
    } else if (event instanceof ChatStateEvent) {
      ChatStateEvent chatStateEvent = (ChatStateEvent) event;
      if (chatStateEvent.getAddNewFriend() > 0) {
        ((FriendAdapter) getDataAdapter()).addNewCount(chatStateEvent.getAddNewFriend());
        getWrapperAdapter().notifyDataSetChanged();
      }
      loadPage(pageIndex, pageSize);
    }
  }

  /**
   * Page and size are ignored; each call asks the presenter for the friend list with no paging.
   */
  @Override protected void loadPage(int page, int size) {
    FriendListPresenter p = (FriendListPresenter) getPresenter();
    p.loadFriendList();
  }

  protected FriendAdapter newFriendAdapter() {
    // The adapter is built with argument 1, whereas the black-list screen passes 0; the value goes
    // to FriendAdapter as it stands.
    return new FriendAdapter(getContext(), 1);
  }

  protected FriendListPresenter newFriendListPresenter() {
    return new FriendListPresenter();
  }

  @Override protected void loadData() {
    super.loadData();
    // firstLoad stays true until the first result or error, so a resume that comes before the
    // initial load from initLoading finishes does not start a second request.
    if (!firstLoad) {
      FriendListPresenter p = (FriendListPresenter) getPresenter();
      p.loadFriendList();
    }
  }

  /**
   * Both showFriends and showFriendListError clear it, and it gates loadData as its comment
   * explains.
   */
  private boolean firstLoad = true;

  @Override public void showFriends(List list, int newFriendCount) {
    firstLoad = false;
    super.isRefreshing = true;
    // The index bar becomes visible once data arrives.
    indexBar.setVisibility(View.VISIBLE);

    List dataList = new ArrayList();
    // Synthetic first row named from resources, carrying newFriendCount through setAn, marked top
    // and given type 1 so the click handler sends it to the new-friend screen; the cast is needed
    // because the chained setters do not return FriendItem.
    FriendItem newFriend = (FriendItem) new FriendItem()
        .setFnm(getString(R.string.text_new_friend))
        .setAn(newFriendCount)
        .setTop(true)
        .setType(1)
        .setBaseIndexTag(INDEX_TAG);

    dataList.add(newFriend);
    // Example: three friends from the presenter give a four-item list, with the synthetic row at
    // index 0, shown at adapter position 1 under the search header.
    dataList.addAll(list);

    indexBar.setmSourceDatas(dataList).requestLayout();//创建索引数据
    indexAdapter.setmDatas(dataList);
    showList(true, dataList);

    // Paging and pull-to-refresh stay off; reloads come from onViewCreated, loadData and bus
    // events.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.finishLoadmoreWithNoMoreData();
  }

  @Override public void showFriendListError(String message) {
    firstLoad = false;
    showError(message);
  }

  /**
   * Not marked as an override; when called, it starts a load with the current page index and size.
   */
  protected void onViewCreated(View view) {
    // 加载页面数据
    loadPage(pageIndex, pageSize);
  }
}
