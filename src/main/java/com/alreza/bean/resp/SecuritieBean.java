/*
 * Carries two String fields, two int fields and two double fields as a BaseEvent subclass with
 * plain accessors. nm and et start as empty strings, so their getters return "" rather than null
 * until set.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class SecuritieBean extends BaseEvent {

    /**
     * Passing null to setNm or setEt replaces the empty default, so null can still come back.
     */
    private String nm = "";
    private int tp;
    private int c;
    private String et = "";
    private double lt;
    private double dd;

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
    public int getC() {
        return c;
    }
    public void setC(int c) {
        this.c = c;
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

}
