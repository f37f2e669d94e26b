/*
 * Event holder for a single int co, stored and returned as is, defaulting to 0.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class CoinInfo extends BaseEvent {

    private int co;

    public int getCo() {
        return co;
    }

    public void setCo(int co) {
        this.co = co;
    }
}
