/*
 * Carries two string fields, ac and rm, on top of HttpResponse, with plain accessors; both stay
 * null until set.
 */
package com.alreza.bean.resp;

import com.alreza.basics.net.HttpResponse;

public class RemarkBean extends HttpResponse{

    private String ac;

    private String rm;

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getRm() {
        return rm;
    }

    public void setRm(String rm) {
        this.rm = rm;
    }
}
