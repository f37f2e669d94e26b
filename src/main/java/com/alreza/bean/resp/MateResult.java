package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Matched opponent: id, name, avatar, score and tp (1 = robot).
 */
public class MateResult extends BaseEvent {
    private String fid;
    private String fnm;
    private String fhd;
    private int fsc;
    private int tp;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFnm() {
        return fnm;
    }

    public void setFnm(String fnm) {
        this.fnm = fnm;
    }

    public String getFhd() {
        return fhd;
    }

    public void setFhd(String fhd) {
        this.fhd = fhd;
    }

    public int getFsc() {
        return fsc;
    }

    public void setFsc(int fsc) {
        this.fsc = fsc;
    }

    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }
}
