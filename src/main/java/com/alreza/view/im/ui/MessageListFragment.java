package com.alreza.view.im.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.LocationUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ScreenUtil;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.dialog.BaseListAdapter;
import com.alreza.basics.ui.BaseListFragment;
import com.alreza.bean.event.ChatStateEvent;
import com.alreza.bean.event.MessageCountEvent;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.bean.resp.ConversationItem;
import com.alreza.bean.resp.FriendItem;
import com.alreza.bean.resp.RecommendUser;
import com.alreza.bean.resp.VersionInfo;
import com.alreza.common.dialog.SelectDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.chat.ChatUtil;
import com.alreza.view.im.chat.ui.ChatActivity;
import com.alreza.view.im.friend.ui.UserDataActivity;
import com.alreza.view.im.adapter.MessageAdapter;
import com.alreza.view.im.adapter.RecommendAdapter;
import com.alreza.view.im.presenter.ConversationPresenter;
import com.alreza.view.im.search.SearchResultView;
import com.alreza.view.im.system.ui.NoticeActivity;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.kw.rxbus.RxBus;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;
import java.util.Map;

public class MessageListFragment extends BaseListFragment implements SearchResultView {

    public final static int REQUEST_COARSE_LOCATION = 122;
    public final static int REQUEST_FINE_LOCATION  = 123;
    private static final int PAGE_SIZE = 30;
    private RecommendAdapter topAdapter;
    private SelectDialog deleteDialog;
    private ConversationItem pendingDeleteItem;
    private int locationRequestCount = 0;
    private boolean firstLoad2 = true;
    private boolean coarseRequested = false; // 是否已申请过粗粒度定位权限
    private boolean locationSent = false;   // 是否已经定位通知过服务器

    private ChatStateEvent userCache;

    @Override
    protected BaseListAdapter createAdapter() {
        return newMessageAdapter();
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return newConversationPresenter();
    }

    public static MessageListFragment newInstance(int type) {
        Bundle bundle = BaseListFragment.createArguments(PAGE_SIZE, type);
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.person_bg));
        initHeaderRecycler();
    }

    @Override
    protected void initLoading() {
        super.initLoading();
        userCache = AppSettings.getNewMessage();
        if (ObjectUtils.isNotNull(userCache)) {
            ((MessageAdapter)getDataAdapter()).setUnreadCounts(userCache.getMessageCountMap());
        }

        ((BaseInfoAdapter) getDataAdapter()).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String id = "";
                position -= 1; //排除头部的空间RecyclerView
                if (ObjectUtils.isNotNull(getDataAdapter())
                        && ObjectUtils.isNotEmpty(((BaseInfoAdapter) getDataAdapter()).getDatas())
                        && position < ((BaseInfoAdapter) getDataAdapter()).getDatas().size()) {
                    ConversationItem temp = (ConversationItem)((BaseInfoAdapter) getDataAdapter()).getDatas().get(position);
                    if (ObjectUtils.isNotNull(temp)) {
                        switch (temp.getType()) {
                            case 0:
                                AnalyticsLogger.logEvent("34004");
                                if (ObjectUtils.isNotNull(temp) && ObjectUtils.isNotEmpty(temp.getId())) {
                                    id = temp.getId();
                                    ChatActivity.startChat(getActivity(), temp.getId());
                                }
                                break;

                            case 1:
                                id = "SYSTEM_ID";
                                NoticeActivity.start(getActivity());
                                break;

                            default:
                                break;
                        }
                    }

                    // 打开会话后清除对应的未读数
                    if (ObjectUtils.isNotEmpty(id)) {
                        if (ObjectUtils.isNotNull(userCache) && ObjectUtils.isNotEmpty(userCache.getMessageCountMap())
                                && userCache.getMessageCountMap().containsKey(id)) {
                            userCache.getMessageCountMap().remove(id);
                        }

                        if ("SYSTEM_ID".equals(id)) {
                            for (ContactInfo contact : AppSettings.getSysList()) {
                                if (ObjectUtils.isNotNull(contact)) {
                                    ((MessageAdapter)getDataAdapter()).getUnreadCountMap().remove(contact.getId());
                                    userCache.getMessageCountMap().remove(contact.getId());
                                }
                            }
                        }
                        AppSettings.setNewMessage(userCache);
                        ((MessageAdapter)getDataAdapter()).getUnreadCountMap().remove(id);
                        getWrapperAdapter().notifyDataSetChanged();
                    }

                    updateUnreadTotal();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                position -= 1; //排除头部的空间RecyclerView
                if (ObjectUtils.isNotNull(getDataAdapter())
                        && ObjectUtils.isNotEmpty(((BaseInfoAdapter) getDataAdapter()).getDatas())
                        && position < ((BaseInfoAdapter) getDataAdapter()).getDatas().size()
                        && position > 0) {
                    ConversationItem temp = (ConversationItem)((BaseInfoAdapter) getDataAdapter()).getDatas().get(position);
                    if (ObjectUtils.isNotNull(temp)) {
                        showDeleteDialog(temp);
                    }
                }
                return false;
            }
        });

        refreshLayout.finishLoadmore();
        loadData();
        subscribeBusEvents();
    }

    /**
     * 统计好友会话（不含系统通知）的未读总数并广播
     */
    private void updateUnreadTotal() {
        int count = 0;

        List<FriendItem> friends = AppSettings.getFriendList();
        List<ContactInfo> contacts = AppSettings.getSysList();

        if (ObjectUtils.isNotNull(userCache) && ObjectUtils.isNotEmpty(userCache.getMessageCountMap())) {
            for (Map.Entry<String, Integer> item : userCache.getMessageCountMap().entrySet()) {
                if (item.getKey().equals("SYSTEM_ID") || !ChatUtil.containsFid(friends, item.getKey())) {
                    continue;
                }

                boolean isSystem = false;
                for (ContactInfo info : contacts) {
                    if (info.getId().equals(item.getKey())) {
                        isSystem = true;
                        break;
                    }
                }

                if (!isSystem) {
                    count += item.getValue();
                }
            }
        }

        RxBus.getInstance().post(new MessageCountEvent(count));
    }

    private void showDeleteDialog(ConversationItem temp) {
        pendingDeleteItem = temp;

        if (ObjectUtils.isNull(deleteDialog)) {
            deleteDialog = new SelectDialog(getActivity());
            deleteDialog.setContent(R.string.text_delete_chat);
            deleteDialog.setListener(new SelectDialog.SelectListener() {
                @Override
                public void onOk() {
                    if (ObjectUtils.isNotNull(pendingDeleteItem)) {
                        userCache.getMessageCountMap().remove(pendingDeleteItem.getId());
                        AppSettings.setNewMessage(userCache);
                        updateUnreadTotal();
                        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, pendingDeleteItem.getId());
                        ((BaseInfoAdapter) getDataAdapter()).getDatas().remove(pendingDeleteItem);
                        getWrapperAdapter().notifyDataSetChanged();
                        pendingDeleteItem = null;

                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        }

        deleteDialog.show();
    }

    @Override
    protected void onBusEvent(BaseEvent event) {
        if (event instanceof ChatStateEvent) {
            ChatStateEvent chatStateEvent = (ChatStateEvent) event;
            if (ObjectUtils.isNotEmpty(chatStateEvent.getDelUserId())) {
                for (String uid : chatStateEvent.getDelUserId()) {
                    TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, uid);
                    ((MessageAdapter)getDataAdapter()).removeConversation(uid);
                }

                getWrapperAdapter().notifyDataSetChanged();
            } else {
                if (ObjectUtils.isNotEmpty(chatStateEvent.getMessageMap())
                        || ObjectUtils.isNotEmpty(chatStateEvent.getMessageCountMap())) {
                    for (ConversationItem item : ((MessageAdapter)getDataAdapter()).getDatas()) {
                        if (chatStateEvent.getMessageMap().containsKey(item.getId())) {
                            item.setContent(chatStateEvent.getMessageMap().get(item.getId()).getContent());
                            item.setTime(chatStateEvent.getMessageMap().get(item.getId()).getTime());
                        }
                    }

                    int unread = 0;
                    for (ContactInfo contact : AppSettings.getSysList()) {
                        if (ObjectUtils.isNotNull(contact) && 1 == contact.getType()
                                && ObjectUtils.isNotEmpty(chatStateEvent.getMessageCountMap()) && chatStateEvent.getMessageCountMap().containsKey(contact.getId())) {
                            ++unread;
                        }
                    }

                    if (0 != unread) {
                        chatStateEvent.getMessageCountMap().put("SYSTEM_ID", unread);
                    }

                    userCache.getMessageCountMap().putAll(chatStateEvent.getMessageCountMap());
                    ((MessageAdapter)getDataAdapter()).setUnreadCounts(chatStateEvent.getMessageCountMap());
                    ((ConversationPresenter) getPresenter()).loadConversations();
                }
            }
        } else if (event instanceof VersionInfo) {
            ((ConversationPresenter) getPresenter()).loadConversations();
            ((MessageAdapter) getDataAdapter()).filterConversations(true);
            getWrapperAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onCompleteButtonClick(View view) {
        super.onCompleteButtonClick(view);
        ((ConversationPresenter)getPresenter()).loadConversations();
    }

    @Override
    public void showItems(List list) {
        ((BaseInfoAdapter) getDataAdapter()).replaceData(list);
        ((MessageAdapter) getDataAdapter()).filterConversations(false);
        getWrapperAdapter().notifyDataSetChanged();

        if (firstLoad2) {
            userCache = AppSettings.getNewMessage();
            firstLoad2 = false;
        }
    }

    private void initHeaderRecycler() {
        View view = DensityUtils.inflate(getContext(), R.layout.common_message_list_top);
        RecyclerView rcvContent = (RecyclerView)view.findViewById(R.id.rcv_content);
        rcvContent.getLayoutParams().width = ScreenUtil.getScreenWidth();
        rcvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        topAdapter = new RecommendAdapter(getContext());

        rcvContent.setAdapter(topAdapter);

        topAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                AnalyticsLogger.logEvent("34003");

                if (ObjectUtils.isNotNull(topAdapter) && ObjectUtils.isNotEmpty(topAdapter.getDatas())
                        && position < topAdapter.getDatas().size()) {
                    RecommendUser user = topAdapter.getDatas().get(position);
                    if (ObjectUtils.isNotNull(user) && ObjectUtils.isNotEmpty(user.getId())) {
                        UserDataActivity.open(getActivity(), false, user.getId());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        getWrapperAdapter().addHeaderView(view);
    }

    protected MessageAdapter newMessageAdapter() {
        return new MessageAdapter(getContext());
    }

    protected ConversationPresenter newConversationPresenter() {
        return new ConversationPresenter();
    }

    @Override
    protected void loadPage(int page, int pageSize) {
        if (isRefreshing) {
            requestLocationPermission();
            ((ConversationPresenter)getPresenter()).loadConversations();
        } else {
            finishLoading();
        }
    }

    @Override
    public void showSearchResults(List refunds) {
        topAdapter.replaceData(refunds);
        topAdapter.notifyDataSetChanged();
        finishLoading();
    }

    @Override
    public void showSearchError(String error) {
        ToastUtils.show(ObjectUtils.isEmpty(error) ? getString(R.string.no_network) : error);
        finishLoading();
    }

    private void finishLoading() {
        if (isRefreshing) {
            isRefreshing = false;
            onFirstPageLoaded(true);
            refreshLayout.finishRefresh();
        }
        refreshLayout.finishLoadmore();
        firstLoad = false;
    }

    /**
     * 入口：申请定位权限后定位并加载附近的人
     */
    public void requestLocationPermission() {
        locationRequestCount = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (coarseRequested) {
                locateAndLoadNearUsers();
            } else {
                // 先请求粗粒度定位权限，结果返回后再请求细粒度定位权限
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_COARSE_LOCATION);
                coarseRequested = true;
            }
        } else {
            locateAndLoadNearUsers();
        }
    }

    /**
     * 细粒度定位权限已授予
     */
    public void onFinePermissionGranted() {
        countLocationAttempt();
    }

    /**
     * 细粒度定位权限未授予
     */
    public void onFinePermissionDenied() {
        countLocationAttempt();
    }

    public void requestFineAfterCoarse() {
        countLocationAttempt();
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_FINE_LOCATION);
    }

    public void requestFineAfterCoarseDenied() {
        countLocationAttempt();
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_FINE_LOCATION);
    }

    /**
     * 定位尝试计数，两次权限结果都返回后开始定位
     */
    private void countLocationAttempt() {
        locationRequestCount++;
        if (2 == locationRequestCount) {
            locateAndLoadNearUsers();
        }
    }

    private void locateAndLoadNearUsers() {
        if (!locationSent) {
            LocationUtils.locate();
        }
        ((ConversationPresenter)getPresenter()).loadNearUsers("" + LocationUtils.longitude, "" + LocationUtils.latitude);
        locationSent = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_COARSE_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 粗粒度已获得，继续请求细粒度权限
                    requestFineAfterCoarse();
                } else {
                    // 粗粒度被拒，仍然请求细粒度权限
                    requestFineAfterCoarseDenied();
                }
                break;
            case REQUEST_FINE_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onFinePermissionGranted();
                } else {
                    onFinePermissionDenied();
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DialogHelper.dismissIfShowing(deleteDialog);
    }
}
