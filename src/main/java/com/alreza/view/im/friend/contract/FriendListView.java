/*
 * View callbacks for a paged friend list: the friends with a status code, plus an error from
 * blacklist actions.
 */
package com.alreza.view.im.friend.contract;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.dialog.PageView;
import com.alreza.bean.resp.FriendItem;

import java.util.List;

public interface FriendListView<T extends BaseEvent> extends PageView<T> {

    void showFriends(List<FriendItem> friendItems, int status);

    void showBlackListError(String msg);
}
