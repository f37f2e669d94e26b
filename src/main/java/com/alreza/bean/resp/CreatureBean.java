/*
 * Wraps a single int crId in a BaseEvent subtype; it reads 0 until set.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class CreatureBean extends BaseEvent {

    private int crId;

    public int getCrId() {
        return crId;
    }

    public void setCrId(int crId) {
        this.crId = crId;
    }
}
