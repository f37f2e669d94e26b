/*
 * Event holder for a single string ti, which stays null until setTi is called.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class TitleInfo extends BaseEvent {

    private String ti;

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }
}
