/*
 * Wraps a list of Channel in a BaseEvent subtype; getTabs returns that list itself, which is null
 * until set.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

import java.util.List;

public class TabListBean extends BaseEvent {

    private List<Channel> tabs;

    public List<Channel> getTabs() {
        return tabs;
    }

    public void setTabs(List<Channel> tabs) {
        this.tabs = tabs;
    }
}
