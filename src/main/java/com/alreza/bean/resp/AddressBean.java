/*
 * Holds one address record as a BaseEvent subtype, with an int code and a matching name string for
 * each of three levels, plus contact and detail text. Every accessor passes values through
 * unchanged except getCoN, which normalises its value before returning it.
 */
package com.alreza.bean.resp;

import com.core.lib.util.ObjectUtils;
import com.alreza.basics.dialog.BaseEvent;

/**
 * 用户地址
 */

public class AddressBean extends BaseEvent {

    /** 主键 **/
    private String id;
    /** 联系电话 **/
    private String tel;
    /** 联系人 **/
    private String re;
    /** 省份 **/
    private int pro;
    /** 省份名称 **/
    private String proN;
    /** 城市 **/
    private int ci;
    /** 城市名称 **/
    private String ciN;
    /** 区县 **/
    private int co;
    /** 区县名称 **/
    private String coN;
    /** 详细地址 **/
    private String de;
    /** 默认标记 **/
    private int df;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public String getProN() {
        return proN;
    }

    public void setProN(String proN) {
        this.proN = proN;
    }

    public int getCi() {
        return ci;
    }

    public void setCi(int ci) {
        this.ci = ci;
    }

    public String getCiN() {
        return ciN;
    }

    public void setCiN(String ciN) {
        this.ciN = ciN;
    }

    public int getCo() {
        return co;
    }

    public void setCo(int co) {
        this.co = co;
    }

    public String getCoN() {
        // Maps a value that ObjectUtils.isEmpty reports as empty, or the literal text "null", to
        // ""; for example "null" gives "", while any other text comes back as is.
        return ObjectUtils.isEmpty(coN) || "null".equals(coN)?"":coN;
    }

    /**
     * Stores the raw value, including null or "null"; the clean-up happens only on read, so the
     * field itself may still hold either.
     */
    public void setCoN(String coN) {
        this.coN = coN;
    }

    public String getDe() {
        return de;
    }

    public void setDe(String de) {
        this.de = de;
    }

    public int getDf() {
        return df;
    }

    public void setDf(int df) {
        this.df = df;
    }

}
