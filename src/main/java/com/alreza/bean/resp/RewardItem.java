/*
 * Reward entry with an id, name, ig string and five int values, stored and returned without
 * checks.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class RewardItem extends BaseEvent {
    private int id;
    private String nm;
    private String ig;
    /**
     * Each int here defaults to 0, and no range check is done, so negative or zero values pass
     * through unchanged.
     */
    private int ar;
    private int rl;
    private int c;
    private int r;     //稀有度
    /**
     * r and rb have their own comments; like the others, they read 0 when the data omits them.
     */
    private int rb;     //重复获取时的返还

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

    public String getIg() {
        return ig;
    }

    public void setIg(String ig) {
        this.ig = ig;
    }

    public int getAr() {
        return ar;
    }

    public void setAr(int ar) {
        this.ar = ar;
    }

    public int getRl() {
        return rl;
    }

    public void setRl(int rl) {
        this.rl = rl;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getRb() {
        return rb;
    }

    public void setRb(int rb) {
        this.rb = rb;
    }
}
