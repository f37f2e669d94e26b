/*
 * Groups an int tid and two strings with a list of TaskBean in a BaseEvent subtype. The list field
 * is named Task, so its accessors are getTask and setTask, and they return or store the list
 * reference itself.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

import java.util.List;

public class TaskCategoryBean extends BaseEvent {

    private int tid;

    private String mnm;

    private String mig;

    private List<TaskBean> Task;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getMnm() {
        return mnm;
    }

    public void setMnm(String mnm) {
        this.mnm = mnm;
    }

    public String getMig() {
        return mig;
    }

    public void setMig(String mig) {
        this.mig = mig;
    }

    public List<TaskBean> getTask() {
        return Task;
    }

    public void setTask(List<TaskBean> task) {
        Task = task;
    }
}
