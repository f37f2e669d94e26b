/*
 * Response object gathering many int counters, several strings, a string-to-string map under nic
 * and a list of BannerItem entries under cs. Each field has a plain getter and setter. Banner
 * entries in cs resolve their image and link through BannerItem's getReal methods, which choose
 * between that class's two field sets. Nothing here computes or cross-checks values.
 */
package com.alreza.bean.resp;

import com.alreza.basics.net.HttpResponse;

import java.util.List;
import java.util.Map;

public class HomeData extends HttpResponse {
    /**
     * Public int constant with value 1; this class only declares it.
     */
    public static final int SHOW = 1;

    /**
     * Int counters default to 0, so a missing value reads the same as a real zero.
     */
    private int vsc;       //vip分
    private int bsc;      //基础分
    private int nsc;    //常用分
    private int isc;    //收入分
    private String sl;
    private int aa;    //通知条数
    /**
     * Held as int, so this field can't store a fractional amount, unlike the double amounts in
     * ShopItem and CoinSummary.
     */
    private int pa;      //可提现金额
    /**
     * nic is null until set, and this class fixes no key names.
     */
    private Map<String, String> nic;
    private int we;         //累加权重
    private String hl; //公告文案高亮内容
    /**
     * Null until set, which differs from an empty list, so check for null before iterating.
     */
    private List<BannerItem> cs; //广告
    private String ndt;
    private String tt;
    private int par;
    private String mt;
    private int ba;
    private int gc;
    private int egc;      //活动币数量
    private int ass;    //助力次数
    private int epc;
    private int egb;
    private int va;
    private int adm;            //邀约次数

    public int getVsc() {
        return vsc;
    }

    public void setVsc(int vsc) {
        this.vsc = vsc;
    }

    public int getBsc() {
        return bsc;
    }

    public void setBsc(int bsc) {
        this.bsc = bsc;
    }

    public int getNsc() {
        return nsc;
    }

    public void setNsc(int nsc) {
        this.nsc = nsc;
    }

    public int getIsc() {
        return isc;
    }

    public void setIsc(int isc) {
        this.isc = isc;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public int getAa() {
        return aa;
    }

    public void setAa(int aa) {
        this.aa = aa;
    }

    public int getPa() {
        return pa;
    }

    public void setPa(int pa) {
        this.pa = pa;
    }

    public Map<String, String> getNic() {
        return nic;
    }

    public void setNic(Map<String, String> nic) {
        this.nic = nic;
    }

    public int getWe() {
        return we;
    }

    public void setWe(int we) {
        this.we = we;
    }

    public String getHl() {
        return hl;
    }

    public void setHl(String hl) {
        this.hl = hl;
    }

    /**
     * Returns the stored list itself, so a caller adding or removing items changes this object's
     * list.
     */
    public List<BannerItem> getCs() {
        return cs;
    }

    public void setCs(List<BannerItem> cs) {
        this.cs = cs;
    }

    public String getNdt() {
        return ndt;
    }

    public void setNdt(String ndt) {
        this.ndt = ndt;
    }

    public String getTt() {
        return tt;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    public int getPar() {
        return par;
    }

    public void setPar(int par) {
        this.par = par;
    }

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public int getGc() {
        return gc;
    }

    public void setGc(int gc) {
        this.gc = gc;
    }

    public int getBa() {
        return ba;
    }

    public void setBa(int ba) {
        this.ba = ba;
    }

    public int getAss() {
        return ass;
    }

    public void setAss(int ass) {
        this.ass = ass;
    }

    public int getAdm() {
        return adm;
    }

    public void setAdm(int adm) {
        this.adm = adm;
    }

    public int getEpc() {
        return epc;
    }

    public void setEpc(int epc) {
        this.epc = epc;
    }

    public int getEgc() {
        return egc;
    }

    public void setEgc(int egc) {
        this.egc = egc;
    }

    public int getVa() {
        return va;
    }

    public void setVa(int va) {
        this.va = va;
    }

    public int getEgb() {
        return egb;
    }

    public void setEgb(int egb) {
        this.egb = egb;
    }
}
