/*
 * Holds one mission record as a BaseEvent subtype: text, int and long fields plus arrays of
 * TaskStep and TaskAddress, all with plain accessors and no checks.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class MissionBean extends BaseEvent {

    /** 标题 **/
    private String tit;
    /** 结束时间 **/
    private String etm;
    /** 赠送点数 **/
    private int co;
    /** 刷新 **/
    private int re;
    /** 次数 **/
    private int num;
    /** 开始时间 **/
    private long st;

    /** 素材 **/
    private String mat;

    /** 进度 **/
    private String pro;

    /** 任务要求 **/
    private String req;

    /** 奖励操作id **/
    private String rid;

    /** 任务状态 **/
    private int sts;

    private int rf;

    /**
     * Unset arrays stay null rather than empty, so callers must null-check before iterating tss or
     * tls.
     */
    private TaskStep[] tss;

    private TaskAddress[] tls;

    public String getTit() {
        return tit;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public String getEtm() {
        return etm;
    }

    public void setEtm(String etm) {
        this.etm = etm;
    }

    public int getCo() {
        return co;
    }

    public void setCo(int co) {
        this.co = co;
    }

    public int getRe() {
        return re;
    }

    public void setRe(int re) {
        this.re = re;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * st is a long while etm is a String, so these two time fields need different handling before
     * they can be compared.
     */
    public long getSt() {
        return st;
    }

    public void setSt(long st) {
        this.st = st;
    }

    public String getMat() {
        return mat;
    }

    public void setMat(String mat) {
        this.mat = mat;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getReq() {
        return req;
    }

    public void setReq(String req) {
        this.req = req;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getSts() {
        return sts;
    }

    public void setSts(int sts) {
        this.sts = sts;
    }

    public int getRf() {
        return rf;
    }

    public void setRf(int rf) {
        this.rf = rf;
    }

    public TaskStep[] getTss() {
        // Returns the bean's own array, not a copy, so writing into the result also changes this
        // bean; setTss likewise keeps the caller's array rather than copying it.
        return tss;
    }

    public void setTss(TaskStep[] tss) {
        this.tss = tss;
    }

    public TaskAddress[] getTls() {
        return tls;
    }

    public void setTls(TaskAddress[] tls) {
        this.tls = tls;
    }

}
