/*
 * Exposes public int fields type and id; the constructor sets only type, leaving id at 0 until
 * assigned directly.
 */
package com.alreza.bean.event;

import com.alreza.basics.dialog.BaseEvent;

public class TaskEvent extends BaseEvent {

    public static final int TASK_USER_CASH_CANCEL = 1;

    public static final int TASK_REPORT_SUCCESS = 2;

    public int type;

    public int id;

    public TaskEvent(int type) {
        this.type = type;
    }

}
