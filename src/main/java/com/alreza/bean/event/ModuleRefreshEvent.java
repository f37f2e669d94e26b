package com.alreza.bean.event;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Asks the home screen to switch to the tab/channel with this id.
 */
public class ModuleRefreshEvent extends BaseEvent {
    private int position;

    public ModuleRefreshEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
