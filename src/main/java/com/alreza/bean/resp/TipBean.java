/*
 * Holds one String, ti, as a BaseEvent; getTi returns null until setTi runs.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class TipBean extends BaseEvent {

    private String ti;

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }
}
