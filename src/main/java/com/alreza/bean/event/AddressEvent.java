/*
 * Wraps an int type code and an optional AddressBean as a BaseEvent; the type is stored unchecked,
 * so any int is accepted, not only the five constants.
 */
package com.alreza.bean.event;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.bean.resp.AddressBean;

public class AddressEvent extends BaseEvent {

    public static final int DEFAULT = 0;
    public static final int EDIT = 1;
    public static final int DELETE = 2;
    public static final int UPDATE = 3;
    public static final int APPLY_SUCCESS = 4;
    // 0、默认。 1、修改地址。2、删除地址。

    private int type;
    private AddressBean addressBean;

    /**
     * Leaves addressBean null, so a receiver must null-check it for events built this way.
     */
    public AddressEvent(int type) {
        this.type = type;
    }

    public AddressEvent(int type, AddressBean addressBean) {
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
