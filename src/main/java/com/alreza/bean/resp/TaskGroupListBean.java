/*
 * Wraps a list of TaskCategoryBean in an HttpResponse subtype, keeping and returning the list
 * reference as given.
 */
package com.alreza.bean.resp;

import com.alreza.basics.net.HttpResponse;

import java.util.List;

public class TaskGroupListBean extends HttpResponse {

    private List<TaskCategoryBean> List;

    public List<TaskCategoryBean> getList() {
        return List;
    }

    public void setList(List<TaskCategoryBean> list) {
        List = list;
    }
}
