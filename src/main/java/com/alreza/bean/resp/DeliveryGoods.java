package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * One item of a shipment: name, date and cover image.
 */
public class DeliveryGoods extends BaseEvent {
    private String nm;
    private String dt;
    private String cv;

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getCv() {
        return cv;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }
}
