package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * One province, city or district of the address picker; pd is the parent id ("0" for a province).
 */
public class Area extends BaseEvent {
    private String id;
    private String nm;
    private String pd;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }
}
