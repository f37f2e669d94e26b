package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Conversation row: peer id, name, avatar, last message and its time (seconds); type 1 is the
 * system-notice row.
 */
public class ConversationItem extends BaseEvent {
    private String id;
    private int type;
    private String name;
    private String header;
    private String content;
    private long time;

    public String getId() {
        return id;
    }

    public ConversationItem setId(String id) {
        this.id = id;
        return this;
    }

    public int getType() {
        return type;
    }

    public ConversationItem setType(int type) {
        this.type = type;
        return this;
    }

    public String getName() {
        return name;
    }

    public ConversationItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getHeader() {
        return header;
    }

    public ConversationItem setHeader(String header) {
        this.header = header;
        return this;
    }

    public String getContent() {
        return content;
    }

    public ConversationItem setContent(String content) {
        this.content = content;
        return this;
    }

    public long getTime() {
        return time;
    }

    public ConversationItem setTime(long time) {
        this.time = time;
        return this;
    }
}
