/*
 * Requests express tracking for an order and hands the parsed LogisticsInfo to the attached
 * LogisticsView, or passes a failure message on. The method itself returns nothing; results arrive
 * later through the view callbacks, and only while a view is attached.
 */
package com.alreza.view.user.order.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.model.LogisticsInfo;
import com.alreza.view.user.order.view.LogisticsView;

import java.util.HashMap;
import java.util.Map;

public class LogisticsPresenter extends AppPresenter<LogisticsView> {

    /**
     * Fetches express tracking for orderId within sessionId and returns a LogisticsInfo.
     */
    public void getAddress(String sessionId, String orderId) {

        // The body is {"sId": sessionId, "order": orderId}, sent as JSON, with no loading
        // indicator shown.
        Map map = new HashMap();
        map.put("sId", sessionId);
        map.put("order", orderId);
        OkHttpHelp.postOkUserHttp("https://api.clawapp.example/api/Address/ExpressTrack", JSON.toJSONString(map)
                , new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String message) {
                LogisticsView v = getView();
                if (ObjectUtils.isNotNull(v)) {
                    // The raw message is passed on with no fallback string, so it may be empty.
                    v.getFail(message);
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                LogisticsView v = getView();
                if (ObjectUtils.isNotNull(v)) {
                    // A response with null data produces no view callback at all.
                    if (ObjectUtils.isNotNull(baseBean.getData())) {
                        v.getSucc(JSON.parseObject(baseBean.getData(), LogisticsInfo.class));
                    }
                }
            }
        }));
    }
}
