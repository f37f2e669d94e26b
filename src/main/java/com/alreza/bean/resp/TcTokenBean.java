package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * IM user signature s.
 */
public class TcTokenBean extends BaseEvent {
    private String s;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }
}
