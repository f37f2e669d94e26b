/*
 * Holds one int, co, as a BaseEvent; it stays 0 until setCo runs.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class UseCouponsBean extends BaseEvent {

    private int co;

    public int getCo() {
        return co;
    }

    public void setCo(int co) {
        this.co = co;
    }
}
