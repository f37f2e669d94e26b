/*
 * Event bean with plain accessors for three Strings, id, tp and dds, and two ints, co and dco.
 * Values are stored as given, so the Strings stay null and the ints stay 0 until set.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class DollarBean extends BaseEvent {

    private String id;
    private int co;
    private int dco;
    private String tp;
    private String dds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCo() {
        return co;
    }

    public void setCo(int co) {
        this.co = co;
    }

    public int getDco() {
        return dco;
    }

    public void setDco(int dco) {
        this.dco = dco;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getDds() {
        return dds;
    }

    public void setDds(String dds) {
        this.dds = dds;
    }
}
