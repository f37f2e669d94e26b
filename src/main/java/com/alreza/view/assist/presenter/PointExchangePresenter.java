/*
 * Sends a point exchange request and reports either outcome to the attached PointExchangeView.
 * exchangePoints puts the count under the key "po" and sends it as the JSON body of a
 * token-authenticated POST. Failure messages go to showError, and successful responses go unparsed
 * to showExchangeResult. Each callback fetches the view again when it runs and does nothing if no
 * view is attached.
 */
package com.alreza.view.assist.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.view.assist.contract.PointExchangeView;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 积分兑换
 */
public class PointExchangePresenter extends BasePresenter<PointExchangeView> {

    /**
     * 积分兑换.
     *
     * @param count 兑换个数
     */
    public void exchangePoints(String count) {
        Map<String, Object> req = new HashMap<>();
        // The count is kept as a String, so it is serialised as a JSON string rather than a
        // number.
        req.put("po", count);
        HttpClient.postJsonWithToken("https://api.dollgame.example/api/Task/PointExchange", JSON.toJSONString(req),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onFailure(int errno, String msg) {
                        PointExchangeView iView = getView();
                        if (ObjectUtils.isNotNull(iView)) {
                            iView.showError(msg);
                        }
                    }

                    @Override
                    public void onSuccess2(HttpResponse response) {
                        PointExchangeView iView = getView();
                        if (ObjectUtils.isNotNull(iView)) {
                            iView.showExchangeResult(response);
                        }
                    }
                }));
    }
}
