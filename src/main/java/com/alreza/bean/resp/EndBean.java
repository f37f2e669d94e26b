/*
 * Event bean of ten String fields, read and written through plain accessors. All start null, and
 * no field has a default or falls back to another.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class EndBean extends BaseEvent {

    private String enbg;
    private String lp;
    private String lo;
    private String fp;
    private String fo;
    private String tf;

    public String getEnbg() {
        return enbg;
    }

    public void setEnbg(String enbg) {
        this.enbg = enbg;
    }

    /**
     * These four fields are declared after enbg's accessors, but they are ordinary instance fields
     * like the rest, and where they are declared changes nothing.
     */
    private String abtn;
    private String rbtn;
    private String cbtn;
    private String stc;

    public String getAbtn() {
        return abtn;
    }

    public void setAbtn(String abtn) {
        this.abtn = abtn;
    }

    public String getRbtn() {
        return rbtn;
    }

    public void setRbtn(String rbtn) {
        this.rbtn = rbtn;
    }

    public String getCbtn() {
        return cbtn;
    }

    public void setCbtn(String cbtn) {
        this.cbtn = cbtn;
    }

    public String getStc() {
        return stc;
    }

    public void setStc(String stc) {
        this.stc = stc;
    }

    public String getLp() {
        return lp;
    }

    public void setLp(String lp) {
        this.lp = lp;
    }

    public String getLo() {
        return lo;
    }

    public void setLo(String lo) {
        this.lo = lo;
    }

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public String getFo() {
        return fo;
    }

    public void setFo(String fo) {
        this.fo = fo;
    }

    public String getTf() {
        return tf;
    }

    public void setTf(String tf) {
        this.tf = tf;
    }
}
