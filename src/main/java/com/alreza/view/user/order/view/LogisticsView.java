package com.alreza.view.user.order.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.list.LogisticsResponse;

/**
 * Receives either the parsed logistics response or an error message.
 */
public interface LogisticsView extends BaseView{

    void getSucc(LogisticsResponse list);

    void getFail(String msg);
}
