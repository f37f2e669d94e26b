package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Grab record: status 1 = caught, ut 1 = game coins, coin spent, video of the grab, aStat
 * complaint state and os (complaint allowed).
 */
public class GrabRecord extends BaseEvent {
    private String id;
    private String name;
    private String cover;
    private String date;
    private int coin;
    private int status;
    private int ut;
    private String video;
    private int aStat;
    private boolean os;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUt() {
        return ut;
    }

    public void setUt(int ut) {
        this.ut = ut;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getaStat() {
        return aStat;
    }

    public void setaStat(int aStat) {
        this.aStat = aStat;
    }

    public boolean isOs() {
        return os;
    }

    public void setOs(boolean os) {
        this.os = os;
    }
}
