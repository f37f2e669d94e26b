package com.alreza.bean.event;

import com.alreza.basics.dialog.BaseEvent;

import java.util.List;
import java.util.Map;

/**
 * Ids of the dolls just exchanged, so the open lists drop them.
 */
public class CloseActivityEvent extends BaseEvent {
    private List<Map<String, String>> idList;

    public CloseActivityEvent(List<Map<String, String>> idList) {
        this.idList = idList;
    }

    public List<Map<String, String>> getIdList() {
        return idList;
    }
}
