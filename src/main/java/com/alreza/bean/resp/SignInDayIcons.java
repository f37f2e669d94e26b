package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Every field is a String and stays null until its setter runs; m, ib and ia have no initializer.
 */
public class SignInDayIcons extends BaseEvent {

    private String m;

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getIb() {
        return ib;
    }

    public void setIb(String ib) {
        this.ib = ib;
    }
    private String ib;

    public String getIa() {
        return ia;
    }

    public void setIa(String ia) {
        this.ia = ia;
    }

    private String ia;

}
