package com.alreza.bean.event;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Base url of the local game server once it has started.
 */
public class GameUrlEvent extends BaseEvent {
    private String url;

    public GameUrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
