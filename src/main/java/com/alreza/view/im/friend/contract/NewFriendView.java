/*
 * View callbacks for incoming friend requests: the loaded list with a refresh flag, a request
 * error, and the request just handled.
 */
package com.alreza.view.im.friend.contract;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.dialog.PageView;
import com.alreza.bean.resp.FriendItem;

import java.util.List;

public interface NewFriendView<T extends BaseEvent> extends PageView<T> {

    void showFriendList(boolean flag, List<FriendItem> list);

    void showRequestError(String msg);

    void showRequest(FriendItem friend);
}
