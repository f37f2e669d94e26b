/*
 * User-message event carrying one integer message count, set at construction and changeable
 * through the setter.
 */
package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 用户信息
 */
public class UserMessageRxBus extends BaseEvent {

    private int messageCount;

    public UserMessageRxBus(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }
}
