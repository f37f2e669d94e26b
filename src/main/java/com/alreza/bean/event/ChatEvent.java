/*
 * Pairs a public int type, compared against the two constants, with a BaseEvent; the value is
 * stored unchecked.
 */
package com.alreza.bean.event;

import com.alreza.basics.dialog.BaseEvent;

public class ChatEvent extends BaseEvent {
    public static final int CHAT_EVENT_DELETE_FRIEND = 1;
    public static final int CHAT_EVENT_REMARK_FRIEND = 2;

    public int type;

    public ChatEvent(int type) {
        this.type = type;
    }


}
