/*
 * Fight-room configuration made of string fields plus one int pt, all exposed through plain
 * getters and setters with no logic. GameRoomInfo holds one of these under its fight field, so
 * callers reach it nested inside a game entry. Every string defaults to null, so readers must
 * handle a config that leaves values out.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 对战房
 */
public class FightConfig extends BaseEvent {
    private String mbg;//主图
    private String mc;//主图文案
    private String ml;
    private String mpk;
    /**
     * pt is the only numeric field and reads 0 when unset.
     */
    private int pt;

    private String enscc;
    private String enpk;//敌方底板
    private String fa;//游戏元素
    /**
     * ss here is a String, while GameRoomInfo has an int field of the same name.
     */
    private String ss;

    private String rg;
    private String rbbg;//结算背景图

    /**
     * Kept as an opaque string; this class neither parses nor builds it.
     */
    private String req;//请求参数

    /**
     * hcc and hcc2 are independent, with no fallback from one to the other, unlike the paired
     * fields in BannerItem.
     */
    private String hcc;        //进入游戏提示语
    private String hcc2;  //第二组提示语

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

    public String getReq() {
        return req;
    }

    public void setReq(String req) {
        this.req = req;
    }
}
