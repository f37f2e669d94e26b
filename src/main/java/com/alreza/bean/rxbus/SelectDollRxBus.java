/*
 * Event carrying a list of Integer doll ids; the constructor and setter store the given list, and
 * the getter returns that same list.
 */
package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

import java.util.List;

public class SelectDollRxBus extends BaseEvent {

    private List<Integer> dollIdList;

    public SelectDollRxBus(List<Integer> dollIdList) {
        this.dollIdList = dollIdList;
    }

    public List<Integer> getDollIdList() {
        return dollIdList;
    }

    public void setDollIdList(List<Integer> dollIdList) {
        this.dollIdList = dollIdList;
    }
}
