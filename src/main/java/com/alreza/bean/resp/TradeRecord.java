/*
 * Trade record entry with name, date and remark strings, an int coin and two flags, all behind
 * plain accessors.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class TradeRecord extends BaseEvent {

    private String nm;
    private String dt;
    private String rm;
    private int coin;
    /**
     * Both booleans default to false, so a record that omits them reads as false rather than
     * unknown.
     */
    private boolean st;
    /**
     * Held on each record rather than on a list wrapper, so a caller checks it on an individual
     * entry.
     */
    private boolean lastPage;

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getRm() {
        return rm;
    }

    public void setRm(String rm) {
        this.rm = rm;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public boolean isSt() {
        return st;
    }

    public void setSt(boolean st) {
        this.st = st;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
