/*
 * Binds BaseResponse to Area and overrides getCk and setCk so both use this class's own ck field.
 */
package com.alreza.bean.model;

import com.alreza.bean.resp.Area;

public class CookieHolder extends BaseResponse<Area> {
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
