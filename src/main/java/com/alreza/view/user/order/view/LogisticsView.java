/*
 * Interface through which a view receives either a LogisticsInfo result or a failure message.
 */
package com.alreza.view.user.order.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.model.LogisticsInfo;

public interface LogisticsView extends BaseView{

    void getSucc(LogisticsInfo list);

    void getFail(String msg);
}
