package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Wraps a single BannerItem under ap, which stays null until set.
 */
public class ActivityBean extends BaseEvent {

    private BannerItem ap;

    public BannerItem getAp() {
        return ap;
    }

    public void setAp(BannerItem ap) {
        this.ap = ap;
    }
}
