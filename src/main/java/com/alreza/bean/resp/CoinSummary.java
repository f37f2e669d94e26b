/*
 * Response object carrying coin totals, a spend amount and a note, each a plain field with a
 * getter and setter and no logic between them.
 */
package com.alreza.bean.resp;

import com.alreza.basics.net.HttpResponse;

/**
 * 用币信息
 */
public class CoinSummary extends HttpResponse {
    /**
     * All counts are int and default to 0 when never set, so a zero here can't be told apart from
     * a missing value.
     */
    private int usco;   //已用币
    private int totco;  //总获币
    private int umco;   //本月已用币
    private int mco;    //本月获币
    private int tco;    //今日获币
    private int ueco;   //奖励币
    /**
     * This is the one double in the class, so sums and displays are subject to binary rounding
     * (0.1 + 0.2 is not exactly 0.3).
     */
    private double totcost;    //累计消费金额
    /**
     * rm has no initializer, so it is null until setRm is called.
     */
    private String rm;    //备注

    public int getUsco() {
        return usco;
    }

    public void setUsco(int usco) {
        this.usco = usco;
    }

    public int getTotco() {
        return totco;
    }

    public void setTotco(int totco) {
        this.totco = totco;
    }

    public int getUmco() {
        return umco;
    }

    public void setUmco(int umco) {
        this.umco = umco;
    }

    public int getMco() {
        return mco;
    }

    public void setMco(int mco) {
        this.mco = mco;
    }

    public int getTco() {
        return tco;
    }

    public void setTco(int tco) {
        this.tco = tco;
    }

    public int getUeco() {
        return ueco;
    }

    public void setUeco(int ueco) {
        this.ueco = ueco;
    }

    public double getTotcost() {
        return totcost;
    }

    public void setTotcost(double totcost) {
        this.totcost = totcost;
    }

    public String getRm() {
        return rm;
    }

    public void setRm(String rm) {
        this.rm = rm;
    }
}
