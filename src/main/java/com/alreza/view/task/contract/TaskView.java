/*
 * Callbacks the task screen presenter drives: user, coin, task list and cash-top display, plain
 * messages, and a load result code.
 */
package com.alreza.view.task.contract;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.RemarkListBean;
import com.alreza.bean.resp.TaskGroupListBean;

public interface TaskView extends BaseView{
    void showUser();
    void showCoin();
    void showCashTop(RemarkListBean listBean);
    void showTaskList(TaskGroupListBean taskGroupListBean);
    void showMessage(String message);
    void showResult(int retCode);
}
