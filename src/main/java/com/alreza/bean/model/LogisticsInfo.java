package com.alreza.bean.model;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.bean.resp.LogisticsBean;

import java.util.List;

/**
 * Tracking of a shipment: carrier nm, phone tel, state st and the trace list.
 */
public class LogisticsInfo extends BaseEvent {
    private String nm;
    private String tel;
    private int st;
    private List<LogisticsBean> list;

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public List<LogisticsBean> getList() {
        return list;
    }

    public void setList(List<LogisticsBean> list) {
        this.list = list;
    }
}
