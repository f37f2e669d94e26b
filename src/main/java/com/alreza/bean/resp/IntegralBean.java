package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Points record row: name, date and the points po (negative when spent).
 */
public class IntegralBean extends BaseEvent {
    private String nm;
    private String dt;
    private int po;

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public int getPo() {
        return po;
    }

    public void setPo(int po) {
        this.po = po;
    }
}
