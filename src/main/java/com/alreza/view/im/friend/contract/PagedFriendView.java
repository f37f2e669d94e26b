package com.alreza.view.im.friend.contract;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.dialog.PageView;
import com.alreza.bean.resp.FriendItem;

import java.util.List;

/**
 * Same shape as FriendListView, but errors are reported through showFriendListError.
 */
public interface PagedFriendView<T extends BaseEvent> extends PageView<T> {

    void showFriends(List<FriendItem> friendItems, int status);

    void showFriendListError(String msg);
}
