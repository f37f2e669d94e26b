/*
 * Address event that identifies an address either by a String id or by a full AddressBean.
 */
package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.bean.resp.AddressBean;

/**
 * 地址
 */
public class AddressRxBus extends BaseEvent {

    private String id;
    private AddressBean addressBean;

    /**
     * Each constructor sets at most one field and leaves the other null; this one sets neither, so
     * a receiver has to null-check both getters.
     */
    public AddressRxBus() {
    }

    public AddressRxBus(String id) {

        this.id = id;
    }

    public AddressRxBus(AddressBean addressBean) {
        this.addressBean = addressBean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public AddressBean getAddressBean() {
        return addressBean;
    }

    public void setAddressBean(AddressBean addressBean) {
        this.addressBean = addressBean;
    }
}
