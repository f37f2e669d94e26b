package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Coin/bean record row: what, when, and the coin or bean amount.
 */
public class CoinRecordItem extends BaseEvent {
    private String name;
    private String date;
    private int coin;
    private int bean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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
}
