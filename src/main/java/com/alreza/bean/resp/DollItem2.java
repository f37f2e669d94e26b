package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Ranking row: user id, avatar hd, name na and the number of dolls caught nu.
 */
public class DollItem2 extends BaseEvent {
    private int id;
    private String hd;
    private String na;
    private int nu;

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

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public int getNu() {
        return nu;
    }

    public void setNu(int nu) {
        this.nu = nu;
    }
}
