/*
 * Sends a point-exchange request and reports the result to IntegralView. A successful response
 * goes unparsed to exchangeSucc, and an error message goes to exchangeFail. Both are skipped when
 * no view is attached.
 */
package com.alreza.view.assist.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.view.assist.view.IntegralView;

import java.util.HashMap;
import java.util.Map;

public class IntegralPresenter extends AppPresenter<IntegralView> {
    public IntegralPresenter() {
    }

    /**
     * 积分兑换
     *
     * @param point
     */
    public void getExchangeDoll(String point) {
        Map<String, Object> params = new HashMap<>();
        // The point value travels as a string under the key "po", for example {"po":"100"}.
        params.put("po", point);
        OkHttpHelp.postOkUserHttp("https://api.doll.example/api/Task/PointExchange", JSON.toJSONString(params), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(HttpResponse mBaseBeans) {
                IntegralView integralView = getView();
                if (ObjectUtils.isNotNull(integralView)) {
                    integralView.exchangeSucc(mBaseBeans);
                }
            }

            @Override
            public void onError(int status_code, String msg) {
                // The view is looked up again inside the error callback because it may have been
                // detached since the request was sent.
                IntegralView integralView = getView();
                if (ObjectUtils.isNotNull(integralView)) {
                    integralView.exchangeFail(msg);
                }
            }
        }));
    }
}
