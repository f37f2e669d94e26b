package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Sub-task: id, name, remark, icon, coins sco and, for retained tasks, the order id orid.
 */
public class TaskSubItemBean extends BaseEvent {
    private int sid;
    private String snm;
    private String rm;
    private String img;
    private int sco;
    private long orid;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getSnm() {
        return snm;
    }

    public void setSnm(String snm) {
        this.snm = snm;
    }

    public String getRm() {
        return rm;
    }

    public void setRm(String rm) {
        this.rm = rm;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getSco() {
        return sco;
    }

    public void setSco(int sco) {
        this.sco = sco;
    }

    public long getOrid() {
        return orid;
    }

    public void setOrid(long orid) {
        this.orid = orid;
    }
}
