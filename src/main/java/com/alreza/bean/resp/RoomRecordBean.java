/*
 * Stores one record as a Serializable value object with four String fields and two int fields.
 * Each is read and written only through its own getter and setter, and nothing validates or
 * derives any value.
 */
package com.alreza.bean.resp;

import java.io.Serializable;

/**
 * Implements Serializable instead of extending BaseEvent like its sibling beans. Unset Strings
 * read as null and unset ints as 0.
 */
public class RoomRecordBean implements Serializable {

    private String na;
    private String hd;
    private String ve;
    private String dt;
    /**
     * m is an int here, while SignInDayIcons.m is a String.
     */
    private int m;
    private int uid;

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public String getHd() {
        return hd;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    public String getVe() {
        return ve;
    }

    public void setVe(String ve) {
        this.ve = ve;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public int getM() {
        return m;
    }

    public void setM(int m) {
        this.m = m;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
