package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * System/notice account; content and time hold its last message (time in seconds).
 */
public class ContactInfo extends BaseEvent {
    private String id;
    private String name;
    private String header;
    private String content;
    private long time;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
