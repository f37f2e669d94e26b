/*
 * Groups a count, a list of CheckItemBean and a map from Integer keys to SignInDayIcons as a
 * BaseEvent subtype, with accessors that return the stored collections themselves.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

import java.util.List;
import java.util.Map;

public class ReportBean extends BaseEvent {

    /** 总次数 **/
    private int no;
    /** 签到信息 **/
    private List<CheckItemBean> ckList;
    /** 图标记录 **/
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

    /**
     * While unset, the map is null, not empty.
     */
    public Map<Integer, SignInDayIcons> getRs() {
        return rs;
    }

    public void setRs(Map<Integer, SignInDayIcons> rs) {
        this.rs = rs;
    }
}
