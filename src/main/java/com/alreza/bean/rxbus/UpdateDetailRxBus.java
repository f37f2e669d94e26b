package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.bean.resp.MallBean;

/**
 * Event carrying a MallBean, stored by reference rather than copied.
 */
public class UpdateDetailRxBus extends BaseEvent {
    private MallBean mallBean;

    public UpdateDetailRxBus(MallBean mallBean) {
        this.mallBean = mallBean;
    }

    public MallBean getMallBean() {
        return mallBean;
    }

    public void setMallBean(MallBean mallBean) {
        this.mallBean = mallBean;
    }
}
