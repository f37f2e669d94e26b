package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Reply to starting a match: the game record id.
 */
public class GameStartBean extends BaseEvent {
    private String rid;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
