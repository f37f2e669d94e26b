package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Uploaded avatar url.
 */
public class UserHeaderResp extends BaseEvent {
    private String header;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
