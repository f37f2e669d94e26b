package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

import java.util.List;

/**
 * Shipment: waybill od, carrier sd, receiver re and phone tl, address pr/ci/co/de, date dt and the
 * goods crs.
 */
public class Delivery extends BaseEvent {
    private String od;    //运单号
    private String sd;    //快递公司
    private String re;    //收件人
    private String tl;    //电话
    private String pr;    //省
    private String ci;    //市
    private String co;    //区
    private String de;    //详细地址
    private String dt;    //申请时间
    private List<DeliveryGoods> crs;

    public String getOd() {
        return od;
    }

    public void setOd(String od) {
        this.od = od;
    }

    public String getSd() {
        return sd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    public String getTl() {
        return tl;
    }

    public void setTl(String tl) {
        this.tl = tl;
    }

    public String getPr() {
        return pr;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    public String getCi() {
        return ci;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getDe() {
        return de;
    }

    public void setDe(String de) {
        this.de = de;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public List<DeliveryGoods> getCrs() {
        return crs;
    }

    public void setCrs(List<DeliveryGoods> crs) {
        this.crs = crs;
    }
}
