package com.alreza.bean.resp;

import com.alreza.basics.bean.BaseJson;

public class TipBean extends BaseJson {

    /**
     * ti has no default and stays null until set.
     */
    private String ti;

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }
}
