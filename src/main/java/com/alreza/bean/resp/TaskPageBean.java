/*
 * Holds an int td, two strings, a lastPage flag and an array of TaskSubItemBean as a BaseEvent
 * subtype with plain accessors.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class TaskPageBean extends BaseEvent {

    private int td;

    private String tm;

    private String tmrm;

    /**
     * Defaults to false, so a page whose flag was never set reads as not the last page.
     */
    private boolean lastPage;

    /** 任务 **/
    private TaskSubItemBean[] Task;

    public int getTd() {
        return td;
    }

    public void setTd(int td) {
        this.td = td;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getTmrm() {
        return tmrm;
    }

    public void setTmrm(String tmrm) {
        this.tmrm = tmrm;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Returns the array itself, not a copy, and null until set.
     */
    public TaskSubItemBean[] getTask() {
        return Task;
    }

    public void setTask(TaskSubItemBean[] task) {
        Task = task;
    }
}
