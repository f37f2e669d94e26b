/*
 * Carries one MallItem, named mallBean, as a BaseEvent; the constructor stores it as given and the
 * setter replaces it.
 */
package com.alreza.bean.event;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.bean.resp.MallItem;

public class MallEvent extends BaseEvent {
    private MallItem mallBean;

    public MallEvent(MallItem mallBean) {
        this.mallBean = mallBean;
    }

    public MallItem getMallBean() {
        return mallBean;
    }

    public void setMallBean(MallItem mallBean) {
        this.mallBean = mallBean;
    }
}
