/*
 * Event bean holding an int, pt_k_m, and a String, pt_k_t. They are set through the two-argument
 * constructor or the setters, and toString prints both, with pt_k_t in single quotes.
 */
package com.alreza.bean.req;

import com.alreza.basics.dialog.BaseEvent;

public class ImBean extends BaseEvent {

    private int pt_k_m;
    private String pt_k_t;

    /**
     * Leaves pt_k_m at 0 and pt_k_t null.
     */
    public ImBean() {

    }

    public ImBean(int pt_k_m, String pt_k_t) {
        this.pt_k_m = pt_k_m;
        this.pt_k_t = pt_k_t;
    }

    public int getPt_k_m() {
        return pt_k_m;
    }

    public void setPt_k_m(int pt_k_m) {
        this.pt_k_m = pt_k_m;
    }

    public String getPt_k_t() {
        return pt_k_t;
    }

    public void setPt_k_t(String pt_k_t) {
        this.pt_k_t = pt_k_t;
    }

    @Override
    public String toString() {
        return "ImBean{" +
                "pt_k_m=" + pt_k_m +
                ", pt_k_t='" + pt_k_t + '\'' +
                '}';
    }
}
