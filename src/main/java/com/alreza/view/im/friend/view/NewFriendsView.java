package com.alreza.view.im.friend.view;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.bean.ImListView;
import com.alreza.bean.resp.FriendBean;

import java.util.List;

/**
 * Callbacks for the new-friend list and for adding a friend. isRefresh tells a refreshed list from
 * a later page.
 */
public interface NewFriendsView<T extends BaseEvent> extends ImListView<T> {

    /**
     * 获取新朋友列表
     * @param isRefresh 是否刷新
     * @param rsp 朋友列表
     */
    void setNewFriendListSucc(boolean isRefresh, List<FriendBean> rsp);

    /**
     * 添加好友
     * @param obj 朋友
     */
    void addFriendSucc(FriendBean obj);

    /**
     * 添加好友失败
     * @param errMsg 错误信息
     */
    void addFriendFail(String errMsg);
}
