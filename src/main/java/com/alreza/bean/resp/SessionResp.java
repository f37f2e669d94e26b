package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Reply of App/SessionId.
 */
public class SessionResp extends BaseEvent {
    private String sessionid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
