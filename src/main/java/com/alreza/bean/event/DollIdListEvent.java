/*
 * Carries a list of Integer ids as a BaseEvent; the list reference is stored and returned
 * directly, so it stays shared with the caller.
 */
package com.alreza.bean.event;

import com.alreza.basics.dialog.BaseEvent;

import java.util.List;

public class DollIdListEvent extends BaseEvent {

    private List<Integer> dollIdList;

    public DollIdListEvent(List<Integer> dollIdList) {
        this.dollIdList = dollIdList;
    }

    public List<Integer> getDollIdList() {
        return dollIdList;
    }

    public void setDollIdList(List<Integer> dollIdList) {
        this.dollIdList = dollIdList;
    }
}
