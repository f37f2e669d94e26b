package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

import java.util.List;
import java.util.Map;

public class SignInBean extends BaseEvent {

    private int no;
    private List<SignInDataBean> ckList;
    /**
     * rs is keyed by Integer and is returned as the stored map itself. rs and ckList stay null
     * until set.
     */
    private Map<Integer, RewardBean> rs;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public List<SignInDataBean> getCkList() {
        return ckList;
    }

    public void setCkList(List<SignInDataBean> ckList) {
        this.ckList = ckList;
    }

    public Map<Integer, RewardBean> getRs() {
        return rs;
    }

    public void setRs(Map<Integer, RewardBean> rs) {
        this.rs = rs;
    }
}
