package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Task-centre message: title tp, content ct and date dt.
 */
public class UserMessageBean extends BaseEvent {
    private String tp;
    private String ct;
    private String dt;

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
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
