/*
 * Pairs an int with a boolean as a BaseEvent. The empty constructor leaves them 0 and false, and
 * the two-argument one sets both together.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class SignInDataBean extends BaseEvent {

    public SignInDataBean() {
    }

    public SignInDataBean(int dt, boolean ck) {
        this.dt = dt;
        this.ck = ck;
    }

    private int dt;
    private boolean ck;

    public int getDt() {
        return dt;
    }

    public void setDt(int dt) {
        this.dt = dt;
    }

    public boolean isCk() {
        return ck;
    }

    public void setCk(boolean ck) {
        this.ck = ck;
    }
}
