package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Notification row: kind tp, content ct and date dt.
 */
public class NotificationMessage extends BaseEvent {
    private int tp;
    private String ct;
    private String dt;

    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }
}
