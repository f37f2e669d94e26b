package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Link of a task: name and url.
 */
public class TaskAddress extends BaseEvent {
    private String nm;
    private String url;

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
