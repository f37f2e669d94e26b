package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Pop-up request from a web page; data is the invitation/reward to show.
 */
public class AlertBean extends BaseEvent {
    private BindResponse data;

    public BindResponse getData() {
        return data;
    }

    public void setData(BindResponse data) {
        this.data = data;
    }
}
