package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Doll in the user's pack: name, cover and date won, dds note, gt source, tp kind and sd state.
 */
public class DollBean extends BaseEvent {
    private String id;
    private String name;
    private String cover;
    private String date;
    private String dds;
    private int gt;
    private int tp;
    private int sd;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDds() {
        return dds;
    }

    public void setDds(String dds) {
        this.dds = dds;
    }

    public int getGt() {
        return gt;
    }

    public void setGt(int gt) {
        this.gt = gt;
    }

    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    public int getSd() {
        return sd;
    }

    public void setSd(int sd) {
        this.sd = sd;
    }
}
