package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Room status update: status, queue tl and free places itl.
 */
public class RoomUpdate extends BaseEvent {
    private String id;
    private int status;
    private int tl;
    private int itl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTl() {
        return tl;
    }

    public void setTl(int tl) {
        this.tl = tl;
    }

    public int getItl() {
        return itl;
    }

    public void setItl(int itl) {
        this.itl = itl;
    }
}
