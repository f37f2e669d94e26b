/*
 * Event object that pairs an integer operation code with an optional AddressBean, passed around as
 * a BaseEvent.
 */
package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.bean.resp.AddressBean;

/**
 * 地址操作状态
 */
public class AddressOperationRxBus extends BaseEvent {


    /**
     * Operation codes 0 to 4 for the type field; neither the constructors nor setType check that a
     * value is one of them.
     */
    public static final int DEFAULT = 0;
    public static final int EDIT = 1;
    public static final int DELETE = 2;
    public static final int UPDATE = 3;
    public static final int APPLY_SUCCESS = 4;


    private int type;
    private AddressBean addressBean;

    /**
     * Leaves addressBean null, so new AddressOperationRxBus(DELETE) carries type 2 and no address.
     */
    public AddressOperationRxBus(int type) {
        this.type = type;
    }

    public AddressOperationRxBus(int type, AddressBean addressBean) {
        this.type = type;
        this.addressBean = addressBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AddressBean getAddressBean() {
        return addressBean;
    }

    public void setAddressBean(AddressBean addressBean) {
        this.addressBean = addressBean;
    }
}
