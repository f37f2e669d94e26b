/*
 * Event record for one order, with a string id, two int amounts co and dco, and strings tp and
 * dds, all behind plain accessors.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class OrderInfo extends BaseEvent {

    /**
     * id is a String, unlike the int ids of GoodsInfo, RewardItem and ShopItem.
     */
    private String id;
    private int co;
    private int dco;
    private String tp;
    private String dds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCo() {
        return co;
    }

    public void setCo(int co) {
        this.co = co;
    }

    public int getDco() {
        return dco;
    }

    public void setDco(int dco) {
        this.dco = dco;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getDds() {
        return dds;
    }

    public void setDds(String dds) {
        this.dds = dds;
    }
}
