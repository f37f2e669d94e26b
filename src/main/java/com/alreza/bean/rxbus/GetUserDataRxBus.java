/*
 * Event that carries a BindResponse to its receivers; the constructor sets it and the setter can
 * replace it.
 */
package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.bean.resp.BindResponse;

/**
 * 获取用户资料
 */
public class GetUserDataRxBus extends BaseEvent {
    /**
     * Holds a BindResponse; nothing here rejects null.
     */
    private BindResponse redEnvelopeBean;

    public GetUserDataRxBus(BindResponse redEnvelopeBean) {
        this.redEnvelopeBean = redEnvelopeBean;
    }

    public BindResponse getRedEnvelopeBean() {
        return redEnvelopeBean;
    }

    public void setRedEnvelopeBean(BindResponse redEnvelopeBean) {
        this.redEnvelopeBean = redEnvelopeBean;
    }
}
