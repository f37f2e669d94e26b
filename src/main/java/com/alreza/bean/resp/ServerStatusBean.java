/*
 * Holds an int m and two strings as a Serializable bean with plain accessors, and declares two int
 * constants, NORMAL as 0 and MAINTENANCE as 1; an unset m reads 0, equal to NORMAL.
 */
package com.alreza.bean.resp;

import java.io.Serializable;

public class ServerStatusBean implements Serializable {

    public static final int NORMAL = 0;

    public static final int MAINTENANCE = 1;

    private int m;

    private String lk;

    private String co;

    public int getM() {
        return m;
    }

    public void setM(int m) {
        this.m = m;
    }

    public String getLk() {
        return lk;
    }

    public void setLk(String lk) {
        this.lk = lk;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }
}
