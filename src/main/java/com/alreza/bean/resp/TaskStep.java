package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Step of a task: text and example images.
 */
public class TaskStep extends BaseEvent {
    private String rm;
    private String[] imgs;

    public String getRm() {
        return rm;
    }

    public void setRm(String rm) {
        this.rm = rm;
    }

    public String[] getImgs() {
        return imgs;
    }

    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }
}
