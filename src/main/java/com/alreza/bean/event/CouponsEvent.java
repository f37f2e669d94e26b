/*
 * Carries a single GoodsInfo, named couponsBean, as a BaseEvent; the constructor stores the given
 * reference, null included, and setCouponsBean can replace it.
 */
package com.alreza.bean.event;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.bean.resp.GoodsInfo;

public class CouponsEvent extends BaseEvent {
    private GoodsInfo couponsBean;

    public CouponsEvent(GoodsInfo couponsBean) {
        this.couponsBean = couponsBean;
    }

    public GoodsInfo getCouponsBean() {
        return couponsBean;
    }

    public void setCouponsBean(GoodsInfo couponsBean) {
        this.couponsBean = couponsBean;
    }
}
