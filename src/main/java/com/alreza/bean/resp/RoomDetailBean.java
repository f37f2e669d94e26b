/*
 * Holds the full detail of one room as a Serializable bean: a UserProfile, id and status values,
 * other int and String fields, two arrays, a map of screenshots and a list of GameRoomBean.
 * Accessors store and return references exactly as given. toString prints a subset of the fields
 * and expands the two arrays element by element. No serialVersionUID is declared, so the runtime
 * derives one from the class shape, and any field change stops older serialized copies from
 * loading.
 */
package com.alreza.bean.resp;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * @title 房间详情信息 <br>
 */
public class RoomDetailBean implements Serializable {

    /** 用户信息 **/
    private UserProfile cU;
    /** 房间ID **/
    private String id;
    /**
     * cids and images are arrays, so the getters hand out the bean's own array; a caller writing
     * into it changes this bean and anything that shares it.
     */
    private int[] cids;
    private String ckey;
    /** 状态 **/
    private int status;
    private int span;
    private int uSpan;
    private int renew;
    private int gameSecond;
    private String gd;
    /** 描述 **/
    private String de;
    private boolean iz;
    /** 娃娃机名称 **/
    private String na;
    private int co;
    /** 游戏图片 **/
    private String[] images;
    /**
     * This bean is Serializable, so the Map and List instances held here must be serializable too,
     * and so must GameRoomBean and UserProfile. Otherwise serializing the bean fails.
     */
    private Map<String, String> screenshots;
    /**
     * toString leaves out this field and every field declared after it, except result, crId and
     * ps.
     */
    private List<GameRoomBean> sDStatus;
    private boolean iss;
    private boolean sd;
    private int tc;
    private int st;
    private int result;
    private int crId;
    private int ps;

    private int em;

    private int mt;

    private int mc;

    private int sm;

    private String gr;

    private int ne;

    private String gri;

    /**
     * Returns the stored UserProfile reference, which is null until setcU runs; toString
     * concatenates it, so a null prints as "null" rather than throwing.
     */
    public UserProfile getcU() {
        return cU;
    }

    public void setcU(UserProfile cU) {
        this.cU = cU;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int[] getCids() {
        return cids;
    }

    public void setCids(int[] cids) {
        this.cids = cids;
    }

    public String getCkey() {
        return ckey;
    }

    public void setCkey(String ckey) {
        this.ckey = ckey;
    }

    /**
     * status and st are separate int fields with separate accessors; setting one leaves the other
     * untouched.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public int getuSpan() {
        return uSpan;
    }

    public void setuSpan(int uSpan) {
        this.uSpan = uSpan;
    }

    public int getRenew() {
        return renew;
    }

    public void setRenew(int renew) {
        this.renew = renew;
    }

    public int getGameSecond() {
        return gameSecond;
    }

    public void setGameSecond(int gameSecond) {
        this.gameSecond = gameSecond;
    }

    public String getGd() {
        return gd;
    }

    public void setGd(String gd) {
        this.gd = gd;
    }

    public String[] getImages() {
        return images;
    }

    /**
     * Keeps the caller's array, so later edits the caller makes to it show through getImages.
     */
    public void setImages(String[] images) {
        this.images = images;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getCrId() {
        return crId;
    }

    public void setCrId(int crId) {
        this.crId = crId;
    }

    public int getPs() {
        return ps;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public String getDe() {
        return de;
    }

    public void setDe(String de) {
        this.de = de;
    }

    public boolean isIz() {
        return iz;
    }

    public void setIz(boolean iz) {
        this.iz = iz;
    }

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public int getCo() {
        return co;
    }

    public void setCo(int co) {
        this.co = co;
    }

    /**
     * Returns the map as stored, so a caller editing it changes this bean's state directly.
     */
    public Map<String, String> getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(Map<String, String> screenshots) {
        this.screenshots = screenshots;
    }

    public List<GameRoomBean> getsDStatus() {
        return sDStatus;
    }

    public void setsDStatus(List<GameRoomBean> sDStatus) {
        this.sDStatus = sDStatus;
    }

    public boolean isIss() {
        return iss;
    }

    public void setIss(boolean iss) {
        this.iss = iss;
    }

    public boolean isSd() {
        return sd;
    }

    public void setSd(boolean sd) {
        this.sd = sd;
    }

    public int getTc() {
        return tc;
    }

    public void setTc(int tc) {
        this.tc = tc;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public int getEm() {
        return em;
    }

    public void setEm(int em) {
        this.em = em;
    }

    public int getMt() {
        return mt;
    }

    public void setMt(int mt) {
        this.mt = mt;
    }

    public int getMc() {
        return mc;
    }

    public void setMc(int mc) {
        this.mc = mc;
    }

    public int getSm() {
        return sm;
    }

    public void setSm(int sm) {
        this.sm = sm;
    }

    public String getGr() {
        return gr;
    }

    public void setGr(String gr) {
        this.gr = gr;
    }

    public int getNe() {
        return ne;
    }

    public void setNe(int ne) {
        this.ne = ne;
    }

    public String getGri() {
        return gri;
    }

    public void setGri(String gri) {
        this.gri = gri;
    }

    /**
     * Only the fields up to ps are listed, and a field added to the class appears here only if it
     * is appended to this chain by hand.
     */
    @Override
    public String toString() {
        // Strings are wrapped in single quotes and arrays go through Arrays.toString, so cids {1,
        // 2} prints as [1, 2] and a null array as null, not a type name and hash code. cU and
        // screenshots rely on their own toString.
        return "RoomDetailBean{" +
                "cU=" + cU +
                ", id='" + id + '\'' +
                ", cids=" + Arrays.toString(cids) +
                ", ckey='" + ckey + '\'' +
                ", status=" + status +
                ", span=" + span +
                ", uSpan=" + uSpan +
                ", renew=" + renew +
                ", gameSecond=" + gameSecond +
                ", gd='" + gd + '\'' +
                ", de='" + de + '\'' +
                ", iz=" + iz +
                ", na='" + na + '\'' +
                ", co=" + co +
                ", images=" + Arrays.toString(images) +
                ", screenshots=" + screenshots +
                ", result=" + result +
                ", crId=" + crId +
                ", ps=" + ps +
                '}';
    }
}
