/*
 * Pairs an int dt with a boolean ck in a BaseEvent subtype; the no-argument constructor leaves
 * them at 0 and false, while the other constructor sets both at once.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * @title 签到项 <br>
 * @describe 用户签到项 <br>
 */
public class CheckItemBean extends BaseEvent {

    private int dt;

    private boolean ck;

    public CheckItemBean() {
    }

    public CheckItemBean(int dt, boolean ck) {
        this.dt = dt;
        this.ck = ck;
    }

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
