/*
 * Callback through which ConversationPresenter delivers the sorted contact list to the screen that
 * shows it.
 */
package com.alreza.view.im.system.view;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.dialog.PageView;
import com.alreza.bean.resp.ContactInfo;

import java.util.List;

public interface ConversationView<T extends BaseEvent> extends PageView<T> {
    void showConversations(List<ContactInfo> list);
}
