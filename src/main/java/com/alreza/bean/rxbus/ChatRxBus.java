/*
 * Chat event whose public, directly writable type field holds one of the two codes below, 1 or 2.
 */
package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 聊天
 */
public class ChatRxBus extends BaseEvent {

    public static final int CHAT_EVENT_DELETE_FRIEND = 1;
    public static final int CHAT_EVENT_REMARK_FRIEND = 2;

    public int type;

    public ChatRxBus(int type) {
        this.type = type;
    }
}
