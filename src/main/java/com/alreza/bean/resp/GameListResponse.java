/*
 * Event wrapper for a list of GameRoomInfo entries; list is null until set, so an absent list
 * differs from an empty one.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

import java.util.List;

public class GameListResponse extends BaseEvent {

    private List<GameRoomInfo> list;

    public List<GameRoomInfo> getList() {
        return list;
    }

    public void setList(List<GameRoomInfo> list) {
        this.list = list;
    }
}
