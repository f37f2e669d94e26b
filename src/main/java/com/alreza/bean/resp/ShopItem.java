/*
 * Product record that extends HttpResponse and holds its price in two forms: cost as a double, and
 * discoin and coin as ints.
 */
package com.alreza.bean.resp;

import com.alreza.basics.net.HttpResponse;

/**
 * 商品类
 */
public class ShopItem extends HttpResponse {
    private int id;
    /**
     * Being a double, cost may carry rounding error (0.1 is stored inexactly), so format it before
     * display.
     */
    private double cost;    //现售价
    private int discoin;    //现售币
    private int coin;   //原售价
    /**
     * rk is a String while every other value is numeric.
     */
    private String rk;  //赠币档位

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getDiscoin() {
        return discoin;
    }

    public void setDiscoin(int discoin) {
        this.discoin = discoin;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getRk() {
        return rk;
    }

    public void setRk(String rk) {
        this.rk = rk;
    }
}
