package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Home tab/channel: id, name, page type tp, link lk and db (1 = show the banner list).
 */
public class Channel extends BaseEvent {
    private int id;
    private String nm;
    private int tp;
    private String lk;
    private int db;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    public String getLk() {
        return lk;
    }

    public void setLk(String lk) {
        this.lk = lk;
    }

    public int getDb() {
        return db;
    }

    public void setDb(int db) {
        this.db = db;
    }
}
