/*
 * Callbacks a message-list screen receives: a recommended-user list or its error text, plus a raw
 * list used to refresh conversations.
 */
package com.alreza.view.im.message.view;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.bean.ImListView;
import com.alreza.bean.resp.RecommendUser;

import java.util.List;

public interface MessageListView<T extends BaseEvent> extends ImListView<T> {

    void getRecommendSucc(List<RecommendUser> userList);

    void getRecommendFail(String error);

    void updateConversation(List list);
}
