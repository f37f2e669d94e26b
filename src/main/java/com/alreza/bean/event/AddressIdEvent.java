/*
 * Holds a String id and an AddressBean as a BaseEvent; each one-argument constructor sets only its
 * own field and leaves the other null, and the setters can fill either later.
 */
package com.alreza.bean.event;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.bean.resp.AddressBean;

public class AddressIdEvent extends BaseEvent {
    private String id;
    private AddressBean addressBean;

    /**
     * Both fields start null.
     */
    public AddressIdEvent() {
    }

    public AddressIdEvent(String id) {
        this.id = id;
    }

    public AddressIdEvent(AddressBean addressBean) {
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
