package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Task: id, name tnm, remark rm, state st (1 = done), coins tco, button text bt and kind tp (see
 * TaskUtils.doTask).
 */
public class TaskBean extends BaseEvent {
    private int tid;
    private String tnm;
    private String rm;
    private int st;
    private int tco;
    private String bt;
    private int tp;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTnm() {
        return tnm;
    }

    public void setTnm(String tnm) {
        this.tnm = tnm;
    }

    public String getRm() {
        return rm;
    }

    public void setRm(String rm) {
        this.rm = rm;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public int getTco() {
        return tco;
    }

    public void setTco(int tco) {
        this.tco = tco;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }
}
