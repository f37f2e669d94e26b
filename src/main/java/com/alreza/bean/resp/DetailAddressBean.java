/*
 * Event bean wrapping one AddressBean under detail, which is null until setDetail is called.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class DetailAddressBean extends BaseEvent {

    private AddressBean detail;

    public AddressBean getDetail() {
        return detail;
    }

    public void setDetail(AddressBean detail) {
        this.detail = detail;
    }
}
