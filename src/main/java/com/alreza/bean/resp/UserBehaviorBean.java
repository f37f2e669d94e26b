package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Reply to a behaviour report: the record id to send back later.
 */
public class UserBehaviorBean extends BaseEvent {
    private String rid;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
