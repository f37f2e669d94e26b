/*
 * Wraps a list of RemarkBean in an HttpResponse subtype; getList returns the stored list itself,
 * which is null until set.
 */
package com.alreza.bean.resp;

import com.alreza.basics.net.HttpResponse;

import java.util.List;

public class RemarkListBean extends HttpResponse  {

    private List<RemarkBean> List;

    public List<RemarkBean> getList() {
        return List;
    }

    public void setList(List<RemarkBean> list) {
        List = list;
    }
}
