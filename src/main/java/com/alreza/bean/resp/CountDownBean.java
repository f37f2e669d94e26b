package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Verification-code countdown: its length in seconds and when it was started.
 */
public class CountDownBean extends BaseEvent {
    private int time;
    private long lastTime;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
