/*
 * Event bean of ints, Strings, two doubles and a boolean, each exposed by plain accessors. lt is
 * the only field with an explicit initializer, and its 0.0 equals the default a double would get
 * anyway. en has two getters, getEn and isEn, which return the same field.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class CouponsBean extends BaseEvent {
    private int id;
    private String nm;
    private int tp;
    private int uo;
    /**
     * et is held as a String; nothing here parses or checks it.
     */
    private String et;
    private int us;
    private double lt = 0.0;

    /**
     * dd has no initializer and starts at 0.0, the same as lt.
     */
    private double dd;
    private boolean en;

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

    public int getUo() {
        return uo;
    }

    public void setUo(int uo) {
        this.uo = uo;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public double getLt() {
        return lt;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }

    public double getDd() {
        return dd;
    }

    public void setDd(double dd) {
        this.dd = dd;
    }

    public boolean getEn() {
        return en;
    }

    public void setEn(boolean en) {
        this.en = en;
    }

    public boolean isEn() {
        return en;
    }

    public int getUs() {
        return us;
    }

    public void setUs(int us) {
        this.us = us;
    }
}
