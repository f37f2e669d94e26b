/*
 * Game entry combining flat fields with three nested configuration objects: a LoadBean under load,
 * a ResultDialogConfig under end, and a FightConfig under fight. The class only stores and returns
 * values, with no validation, defaulting or cross-field logic. Every reference field, nested ones
 * included, may be null when the data omits it, and ints read 0. Callers walking into fight or end
 * must check each level for null.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 游戏
 */
public class GameRoomInfo extends BaseEvent {
    private int gid;
    private int tid;
    private String tt;
    private String nm;
    private String ig;
    private int co;
    private String gv;
    /**
     * With no initializer, a game lacking this value reads as type 0.
     */
    private int gt;   //游戏类型
    /**
     * ss is an int here but a String in FightConfig; the two share a name but not a type.
     */
    private int ss;
    private String ps;
    private String ru;
    private String pu;
    private String hu;
    private String pp;
    private String hp;
    private String rp;
    private String ug;
    private String bu;
    private String su;
    private String hbc;
    /**
     * Defaults to 0 when the data omits it, which callers see as a zero interval.
     */
    private int ts;         //分享间隔
    private int tl;
    /**
     * load, end and fight are independent; any one may be set while the others stay null.
     */
    private LoadBean load;
    private ResultDialogConfig end;
    private FightConfig fight;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTt() {
        return tt;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getIg() {
        return ig;
    }

    public void setIg(String ig) {
        this.ig = ig;
    }

    public int getCo() {
        return co;
    }

    public void setCo(int co) {
        this.co = co;
    }

    public String getGv() {
        return gv;
    }

    public void setGv(String gv) {
        this.gv = gv;
    }

    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public String getRu() {
        return ru;
    }

    public void setRu(String ru) {
        this.ru = ru;
    }

    public String getPu() {
        return pu;
    }

    public void setPu(String pu) {
        this.pu = pu;
    }

    public String getHu() {
        return hu;
    }

    public void setHu(String hu) {
        this.hu = hu;
    }

    public int getTs() {
        return ts;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    public int getTl() {
        return tl;
    }

    public void setTl(int tl) {
        this.tl = tl;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getHp() {
        return hp;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public String getRp() {
        return rp;
    }

    public void setRp(String rp) {
        this.rp = rp;
    }

    public String getUg() {
        return ug;
    }

    public void setUg(String ug) {
        this.ug = ug;
    }

    public String getBu() {
        return bu;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }

    public String getSu() {
        return su;
    }

    public void setSu(String su) {
        this.su = su;
    }

    public String getHbc() {
        return hbc;
    }

    public void setHbc(String hbc) {
        this.hbc = hbc;
    }

    public LoadBean getLoad() {
        return load;
    }

    public void setLoad(LoadBean load) {
        this.load = load;
    }

    public ResultDialogConfig getEnd() {
        return end;
    }

    public void setEnd(ResultDialogConfig end) {
        this.end = end;
    }

    public int getGt() {
        return gt;
    }

    public void setGt(int gt) {
        this.gt = gt;
    }

    /**
     * Returns the stored reference itself, so changes made to the returned FightConfig show up in
     * this entry.
     */
    public FightConfig getFight() {
        return fight;
    }

    public void setFight(FightConfig fight) {
        this.fight = fight;
    }

    public int getSs() {
        return ss;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }
}
