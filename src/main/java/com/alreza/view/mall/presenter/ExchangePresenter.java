/*
 * Posts an exchange request and reports the outcome to ExchangeView. Success triggers
 * onExchangeSucceeded without reading the response body. Failure forwards the server message to
 * showError.
 */
package com.alreza.view.mall.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.view.mall.callback.ExchangeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangePresenter extends BasePresenter<ExchangeView> {

    /**
     * With aId 3 and crIds [1, 2], the posted JSON object carries 3 under aId and [1,2] under
     * crIds. No validation is done here, so a null or empty list is sent as given.
     */
    public void exchange(int aId, List<Integer> crIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("aId", aId);
        params.put("crIds", crIds);
        HttpClient.postJsonWithToken("https://api.appserver.example/api/Mall/ExchangeV2",
                JSON.toJSONString(params),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        // The view is fetched and null-checked inside the callback because it may
                        // have detached while the request was in flight.
                        ExchangeView exchangeView = getView();
                        if (ObjectUtils.isNotNull(exchangeView)) {
                            exchangeView.onExchangeSucceeded();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ExchangeView exchangeView = getView();
                        if (ObjectUtils.isNotNull(exchangeView)) {
                            exchangeView.showError(message);
                        }
                    }
                }));
    }
}
