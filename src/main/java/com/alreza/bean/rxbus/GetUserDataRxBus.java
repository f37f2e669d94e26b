package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.bean.resp.RedEnvelopeBean;

/**
 * 获取用户资料
 */
public class GetUserDataRxBus extends BaseEvent {
    /**
     * The bean is stored by reference, not copied, so later changes to it are visible to
     * receivers.
     */
    private RedEnvelopeBean redEnvelopeBean;

    public GetUserDataRxBus(RedEnvelopeBean redEnvelopeBean) {
        this.redEnvelopeBean = redEnvelopeBean;
    }

    public RedEnvelopeBean getRedEnvelopeBean() {
        return redEnvelopeBean;
    }

    public void setRedEnvelopeBean(RedEnvelopeBean redEnvelopeBean) {
        this.redEnvelopeBean = redEnvelopeBean;
    }
}
