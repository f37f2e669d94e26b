package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Last message of a conversation and its time (seconds).
 */
public class MessageItem extends BaseEvent {
    private String content;
    private long time;

    public MessageItem(String content, long time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
