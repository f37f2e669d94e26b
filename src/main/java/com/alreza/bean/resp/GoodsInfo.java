/*
 * Item record with plain accessors and no logic; the only oddity is two readers for the same
 * boolean field.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class GoodsInfo extends BaseEvent {
    private int id;
    private String nm;        //物品名称
    private int tp;           //物品类型
    private int uo;    //物品解锁先后顺序
    private String et;    //副文案
    /**
     * The explicit 0 matches Java's default for a double, so an unset value reads 0.0.
     */
    private double lt = 0;   //有效期
    private double dd;  //优惠卷折扣比例
    private boolean en;      //是否可使用
    private int us;      //使用状态

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    public int getUo() {
        return uo;
    }

    public void setUo(int uo) {
        this.uo = uo;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public double getLt() {
        return lt;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }

    public double getDd() {
        return dd;
    }

    public void setDd(double dd) {
        this.dd = dd;
    }

    /**
     * getEn and isEn both return en, and setEn is its only setter, so either naming convention
     * reads the same value.
     */
    public boolean getEn() {
        return en;
    }

    public void setEn(boolean en) {
        this.en = en;
    }

    public boolean isEn() {
        return en;
    }

    public int getUs() {
        return us;
    }

    public void setUs(int us) {
        this.us = us;
    }
}
