package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Doll count choice co; check marks the chosen one.
 */
public class DollItem extends BaseEvent {
    private int co;
    private boolean check;

    public int getCo() {
        return co;
    }

    public void setCo(int co) {
        this.co = co;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
