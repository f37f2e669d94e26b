/*
 * Event wrapper carrying one AddressBean under detail, which stays null until setDetail is called.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class DetailResponse extends BaseEvent {
    private AddressBean detail;

    public AddressBean getDetail() {
        return detail;
    }

    public void setDetail(AddressBean detail) {
        this.detail = detail;
    }
}
