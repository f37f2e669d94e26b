package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Ad slot from the config: image, link (lt type, ls target), type tp and the bt..et time window;
 * ds is the splash display time in seconds.
 */
public class AdBean extends BaseEvent {
    private int id;
    private String ig;    //图片
    private int tp;    //广告位置
    private long bt;    //开始时间
    private long et;    //结束时间
    private int ds;    //展示秒数
    private int lt;    //跳转类型
    private String ls;    //跳转地址

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIg() {
        return ig;
    }

    public void setIg(String ig) {
        this.ig = ig;
    }

    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    public long getBt() {
        return bt;
    }

    public void setBt(long bt) {
        this.bt = bt;
    }

    public long getEt() {
        return et;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public int getDs() {
        return ds;
    }

    public void setDs(int ds) {
        this.ds = ds;
    }

    public int getLt() {
        return lt;
    }

    public void setLt(int lt) {
        this.lt = lt;
    }

    public String getLs() {
        return ls;
    }

    public void setLs(String ls) {
        this.ls = ls;
    }
}
