package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Activity-center row: banner image and the page it links to.
 */
public class ActivityCenterItem extends BaseEvent {
    private String ig;
    private String ls;

    public String getIg() {
        return ig;
    }

    public void setIg(String ig) {
        this.ig = ig;
    }

    public String getLs() {
        return ls;
    }

    public void setLs(String ls) {
        this.ls = ls;
    }
}
