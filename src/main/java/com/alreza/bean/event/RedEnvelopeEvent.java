/*
 * Carries one BindResponse, kept in a field named redEnvelopeBean, as a BaseEvent; the constructor
 * stores the given reference, null included, and setRedEnvelopeBean can swap it afterwards.
 */
package com.alreza.bean.event;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.bean.resp.BindResponse;

public class RedEnvelopeEvent extends BaseEvent {
    private BindResponse redEnvelopeBean;

    public RedEnvelopeEvent(BindResponse redEnvelopeBean) {
        this.redEnvelopeBean = redEnvelopeBean;
    }

    public BindResponse getRedEnvelopeBean() {
        return redEnvelopeBean;
    }

    public void setRedEnvelopeBean(BindResponse redEnvelopeBean) {
        this.redEnvelopeBean = redEnvelopeBean;
    }
}
