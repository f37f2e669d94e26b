/*
 * Wraps a list of Channel as a BaseEvent; getTabs returns that list itself, or null if unset.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

import java.util.List;

public class TabBean extends BaseEvent {
    private List<Channel> tabs;

    public List<Channel> getTabs() {
        return tabs;
    }

    public void setTabs(List<Channel> tabs) {
        this.tabs = tabs;
    }

}
