package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Game in the game list: id, banner image and name.
 */
public class ActivityItem extends BaseEvent {
    private int id;
    private String ig;
    private String nm;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIg() {
        return ig;
    }

    public void setIg(String ig) {
        this.ig = ig;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }
}
