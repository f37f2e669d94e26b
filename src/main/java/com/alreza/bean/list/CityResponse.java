package com.alreza.bean.list;

import com.alreza.bean.resp.CityBean;

/**
 * Holds its own ck field; the overrides read and write this copy, not CommonListBean's.
 */
public class CityResponse extends CommonListBean<CityBean> {

    private String ck;

    @Override
    public String getCk() {
        return ck;
    }

    @Override
    public void setCk(String ck) {
        this.ck = ck;
    }
}
