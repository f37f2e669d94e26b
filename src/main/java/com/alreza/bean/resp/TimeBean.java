/*
 * Wraps a single int tm in an HttpResponse subtype; it reads 0 until set.
 */
package com.alreza.bean.resp;

import com.alreza.basics.net.HttpResponse;

public class TimeBean extends HttpResponse {

    private int tm;

    public int getTm() {
        return tm;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }
}
