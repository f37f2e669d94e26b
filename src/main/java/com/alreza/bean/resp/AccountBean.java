/*
 * Carries account data as an HttpResponse subtype: private string, long and int fields, exposed
 * through getter and setter pairs that store and return values unchanged, with no validation and
 * no defaults beyond Java's own.
 */
package com.alreza.bean.resp;

import com.alreza.basics.net.HttpResponse;

/**
 * Inherits whatever HttpResponse holds, so one instance carries both those inherited fields and
 * the account fields below.
 */
public class AccountBean extends HttpResponse {

    /**
     * Left unset, String fields such as this one read back as null and the int fields as 0; no
     * getter here substitutes an empty value.
     */
    private String id;

    /** 名称 **/
    private String name;

    /** 头像地址 **/
    private String header;

    /** 电话 **/
    private long ph;

    /** 支付宝id **/
    private String aliid;

    /** 支付宝名称 **/
    private String alinm;

    private String openid;

    private String wxnm;

    /** code码 **/
    private String code;

    private int ne;

    private int inv;

    private String rcode;

    private String mnm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public long getPh() {
        return ph;
    }

    /**
     * Takes a long, so values past the int limit of 2147483647, such as any eleven-digit number,
     * are stored without overflow.
     */
    public void setPh(long ph) {
        this.ph = ph;
    }

    public String getAliid() {
        return aliid;
    }

    public void setAliid(String aliid) {
        this.aliid = aliid;
    }

    public String getAlinm() {
        return alinm;
    }

    public void setAlinm(String alinm) {
        this.alinm = alinm;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getWxnm() {
        return wxnm;
    }

    public void setWxnm(String wxnm) {
        this.wxnm = wxnm;
    }

    public int getNe() {
        return ne;
    }

    public void setNe(int ne) {
        this.ne = ne;
    }

    public int getInv() {
        return inv;
    }

    public void setInv(int inv) {
        this.inv = inv;
    }

    public String getMnm() {
        return mnm;
    }

    public void setMnm(String mnm) {
        this.mnm = mnm;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
