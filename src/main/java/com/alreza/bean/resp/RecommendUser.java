package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Nearby/recommended player: id, avatar and name.
 */
public class RecommendUser extends BaseEvent {
    private int id;
    private String hd;
    private String nm;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHd() {
        return hd;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }
}
