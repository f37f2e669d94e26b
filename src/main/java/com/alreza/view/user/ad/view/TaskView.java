/*
 * Receives task results: a started ad with its type, an ended ad with a finish flag, and the
 * user's points.
 */
package com.alreza.view.user.ad.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.EndAdBean;
import com.alreza.bean.resp.PointBean;
import com.alreza.bean.resp.StartAdBean;

/**
 * @description: 任务
 */

public interface TaskView extends BaseView {

    void startAdSucc(StartAdBean startAdBean,int type);
    void endAdSucc(EndAdBean endAdBean,boolean finish);
    /**
     * Called with null when the points request fails, so implementations must handle null.
     */
    void getPointSucc(PointBean pointBean);

}
