/*
 * Event bean of thirteen String fields and one int, pt, each exposed by a plain getter and setter
 * that store and return values unchanged. The Strings start null and pt starts at 0. No field is
 * derived from another, and no getter substitutes a default for a missing value.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class FightBean extends BaseEvent {

    private String req;

    private String enpk;

    private String enscc;

    private String mbg;

    private String mc;

    private String ml;

    private String mpk;

    private String fa;

    private String rg;

    private String ss;

    private String rbbg;

    /**
     * pt is the only numeric field; an unset pt reads 0, the same as an explicit 0.
     */
    private int pt;

    private String hcc;

    /**
     * Kept apart from hcc, and neither getter falls back to the other as BannerItem's getters do.
     */
    private String hcc2;

    /**
     * Returns hcc as stored, null included; callers needing a fallback to hcc2 must apply it
     * themselves.
     */
    public String getHcc() {
        return hcc;
    }

    public void setHcc(String hcc) {
        this.hcc = hcc;
    }

    public String getHcc2() {
        return hcc2;
    }

    public void setHcc2(String hcc2) {
        this.hcc2 = hcc2;
    }

    public String getRbbg() {
        return rbbg;
    }

    public void setRbbg(String rbbg) {
        this.rbbg = rbbg;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public String getFa() {
        return fa;
    }

    public void setFa(String fa) {
        this.fa = fa;
    }

    public String getEnpk() {
        return enpk;
    }

    public void setEnpk(String enpk) {
        this.enpk = enpk;
    }

    public String getEnscc() {
        return enscc;
    }

    public void setEnscc(String enscc) {
        this.enscc = enscc;
    }

    public String getMbg() {
        return mbg;
    }

    public void setMbg(String mbg) {
        this.mbg = mbg;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getMl() {
        return ml;
    }

    public void setMl(String ml) {
        this.ml = ml;
    }

    public String getMpk() {
        return mpk;
    }

    public void setMpk(String mpk) {
        this.mpk = mpk;
    }

    public int getPt() {
        return pt;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    /**
     * req is stored and returned as a plain String, with no check on its content.
     */
    public String getReq() {
        return req;
    }

    public void setReq(String req) {
        this.req = req;
    }
}
