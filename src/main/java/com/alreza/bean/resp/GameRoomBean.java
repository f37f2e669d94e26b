package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Room in the "other rooms" strip: id, cover and status.
 */
public class GameRoomBean extends BaseEvent {
    private String id;
    private String cover;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
