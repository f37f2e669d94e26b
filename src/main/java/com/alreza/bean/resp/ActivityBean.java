package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Wraps a single BannerBean under ap, which stays null until set.
 */
public class ActivityBean extends BaseEvent {

    private BannerBean ap;

    public BannerBean getAp() {
        return ap;
    }

    public void setAp(BannerBean ap) {
        this.ap = ap;
    }
}
