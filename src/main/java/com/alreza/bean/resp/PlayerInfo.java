package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * One player handed to the game page as JSON: avatar url and name.
 */
public class PlayerInfo extends BaseEvent {
    private String url;
    private String name;

    public PlayerInfo(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
