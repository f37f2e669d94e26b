/*
 * Carries one int, crId, as a BaseEvent; it reads 0 until setCrId runs.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class StartGameBean extends BaseEvent {
    private int crId;

    public int getCrId() {
        return crId;
    }

    public void setCrId(int crId) {
        this.crId = crId;
    }
}
