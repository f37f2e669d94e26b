package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.bean.resp.MallItem;

/**
 * Event carrying a MallItem, stored by reference rather than copied.
 */
public class UpdateDetailRxBus extends BaseEvent {
    private MallItem mallBean;

    public UpdateDetailRxBus(MallItem mallBean) {
        this.mallBean = mallBean;
    }

    public MallItem getMallBean() {
        return mallBean;
    }

    public void setMallBean(MallItem mallBean) {
        this.mallBean = mallBean;
    }
}
