/*
 * Requests tracking data for one shipment and gives the parsed LogisticsInfo to the attached
 * CityView. No loading state is shown. The view is fetched again and null-checked inside each
 * callback.
 */
package com.alreza.view.user.order.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.model.LogisticsInfo;
import com.alreza.view.user.order.view.CityView;

import java.util.HashMap;
import java.util.Map;

public class ExpressPresenter extends BasePresenter<CityView> {
    public void trackExpress(String id, String order) {
        // The body is {"sId": id, "order": order}.
        Map<String, String> params = new HashMap<>();
        params.put("sId", id);
        params.put("order", order);
        HttpClient.postJsonWithToken("https://api.claw-app.example/api/Address/ExpressTrack", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int statusCode, String message) {
                CityView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    // The server message reaches showError as received, with no fallback text when
                    // it is null.
                    view.showError(message);
                }
            }

            @Override
            public void onSuccess2(HttpResponse response) {
                CityView view = getView();
                if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotNull(response.getData())) {
                    // A successful reply without data calls nothing on the view.
                    view.showRegions(JSON.parseObject(response.getData(), LogisticsInfo.class));
                }
            }
        }));
    }
}
