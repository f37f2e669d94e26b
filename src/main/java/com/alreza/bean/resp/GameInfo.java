package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Game or doll on a user card: kd 0 room, 1 game, 2 doll; pic is the card image.
 */
public class GameInfo extends BaseEvent {
    private int id;
    private int gid;
    private int kd;
    private String pic;
    private String cover;
    private int status;
    private int co;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getKd() {
        return kd;
    }

    public void setKd(int kd) {
        this.kd = kd;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCo() {
        return co;
    }

    public void setCo(int co) {
        this.co = co;
    }
}
