/*
 * Holds one order row as a BaseEvent subtype: int id and status codes, string cost and time
 * fields, an int tp and a lastPage flag, all with plain accessors.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class OrderBean extends BaseEvent {

    /** id **/
    private int oid;

    /** 状态 **/
    private int st;

    /**
     * cost is kept as a String, so any arithmetic on it needs parsing first.
     */
    private String cost;

    private String dt;

    private String at;

    private int tp;

    /** 最后一页 **/
    private boolean lastPage;

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }


    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    /**
     * lastPage defaults to false, so an item never given a value reads as not the last page.
     */
    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
