package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Bottom tab: name, page type tp and the selected/normal icons ia/ib.
 */
public class ModuleBean extends BaseEvent {
    private String nm;
    private int tp;
    private String ia;
    private String ib;

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    public String getIa() {
        return ia;
    }

    public void setIa(String ia) {
        this.ia = ia;
    }

    public String getIb() {
        return ib;
    }

    public void setIb(String ib) {
        this.ib = ib;
    }
}
