/*
 * Holds configuration values, a BannerItem list and a String-to-String map. Each is exposed
 * through a matching getter and setter, with no validation, conversion or derived value. Setters
 * store exactly what they receive, null or negative included, and getters return the stored value
 * unchanged. SHOW is the class's only constant, and no method here reads it.
 */
package com.alreza.bean.resp;

import com.alreza.basics.net.HttpResponse;

import java.util.List;
import java.util.Map;

/**
 * Unlike the other beans here, this extends HttpResponse rather than BaseEvent. All ints start at 0 and
 * the strings, list and map start at null. Nothing is defaulted, so callers must handle absent
 * values.
 */
public class ConfigBean extends HttpResponse {

    /**
     * Holds the value 1; this class ties it to no field, so any comparison against it happens
     * outside this class.
     */
    public static final int SHOW = 1;
    private int ba;

    private String ndt;
    private String tt;
    private String hl;

    private int par;
    private String mt;
    private int gc;
    private int adm;
    private int ass;

    /**
     * These nine ints carry no bounds checks; any int, including a negative one, is stored as
     * given.
     */
    private int epc;
    private int egc;
    private int va;
    private int aa;
    private int pa;
    private int vsc;
    private int bsc;
    private int nsc;
    private int isc;

    private int egb;
    private String sl;

    private int we;

    /**
     * getCs and setCs pass the list by reference, so a change made through the returned list
     * alters this bean's list too.
     */
    private List<BannerItem> cs;

    /**
     * Same reference rule as cs: the map returned by getNic is the stored map itself, and a null
     * map stays null.
     */
    private Map<String, String> nic;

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
