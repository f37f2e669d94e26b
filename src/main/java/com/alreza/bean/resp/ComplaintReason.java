package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Complaint reason offered for a failed grab.
 */
public class ComplaintReason extends BaseEvent {
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
