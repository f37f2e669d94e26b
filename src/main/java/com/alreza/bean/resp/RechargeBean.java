package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Recharge option: coins (or beans) bought, extra coins send, price cost, label rk and image.
 */
public class RechargeBean extends BaseEvent {
    private String id;
    private int coin;
    private int bean;
    private int send;
    private double cost;
    private String rk;
    private String ig;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getBean() {
        return bean;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }

    public int getSend() {
        return send;
    }

    public void setSend(int send) {
        this.send = send;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getRk() {
        return rk;
    }

    public void setRk(String rk) {
        this.rk = rk;
    }

    public String getIg() {
        return ig;
    }

    public void setIg(String ig) {
        this.ig = ig;
    }
}
