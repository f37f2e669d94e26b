/*
 * Carries a single int message count as a BaseEvent; the value is stored as given, with no range
 * check.
 */
package com.alreza.bean.event;

import com.alreza.basics.dialog.BaseEvent;

public class MessageCountEvent extends BaseEvent {
    private int messageCount;

    public MessageCountEvent(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }
}
