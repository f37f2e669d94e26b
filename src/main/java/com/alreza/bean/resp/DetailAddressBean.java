package com.alreza.bean.resp;

import com.alreza.basics.bean.BaseJson;

/**
 * Wraps one AddressBean under detail, which stays null until set.
 */
public class DetailAddressBean extends BaseJson {

    private AddressBean detail;

    public AddressBean getDetail() {
        return detail;
    }

    public void setDetail(AddressBean detail) {
        this.detail = detail;
    }
}
