/*
 * Bundles an int, a list of CheckItemBean and a map from Integer keys to SignInDayIcons as a
 * BaseEvent. The getters hand back the stored collections themselves, and both stay null until
 * their setters run.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

import java.util.List;
import java.util.Map;

public class SignInBean extends BaseEvent {

    private int no;
    private List<CheckItemBean> ckList;
    private Map<Integer, SignInDayIcons> rs;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public List<CheckItemBean> getCkList() {
        return ckList;
    }

    public void setCkList(List<CheckItemBean> ckList) {
        this.ckList = ckList;
    }

    public Map<Integer, SignInDayIcons> getRs() {
        return rs;
    }

    public void setRs(Map<Integer, SignInDayIcons> rs) {
        this.rs = rs;
    }
}
