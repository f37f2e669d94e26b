package com.alreza.bean.list;

import com.alreza.bean.model.BaseResponse;
import com.alreza.bean.resp.Area;

/**
 * Holds its own ck field; the overrides read and write this copy, not BaseResponse's.
 */
public class CityResponse extends BaseResponse<Area> {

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
