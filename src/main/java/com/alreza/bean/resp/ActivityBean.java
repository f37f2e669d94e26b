package com.alreza.bean.resp;

import com.alreza.basics.bean.BaseJson;

/**
 * Wraps a single BannerBean under ap, which stays null until set.
 */
public class ActivityBean extends BaseJson {

    private BannerBean ap;

    public BannerBean getAp() {
        return ap;
    }

    public void setAp(BannerBean ap) {
        this.ap = ap;
    }
}
