/*
 * Serves the item detail screen with two independent requests. loadDetail fetches one mall item by
 * id and shows it. exchange sends the same exchange request as ExchangePresenter but reports back
 * to MallDetailView. Each callback reads the current view when the response arrives and does
 * nothing once that view is gone.
 */
package com.alreza.view.mall.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.MallItem;
import com.alreza.view.mall.callback.MallDetailView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallItemPresenter extends BasePresenter<MallDetailView> {

    public void loadDetail(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        String json = JSON.toJSONString(params);
        HttpClient.postJsonWithToken("https://api.appserver.example/api/Mall/Detail",
                json,
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        MallDetailView listView = getView();
                        // Missing or empty response data skips parsing. A parsed item that is
                        // empty is not shown either, so the view stays unchanged.
                        if (ObjectUtils.isNotNull(listView)
                                && ObjectUtils.isNotEmpty(response.getData())) {
                            MallItem mallItem = JSON.parseObject(response.getData(), MallItem.class);
                            if (ObjectUtils.isNotEmpty(mallItem)) {
                                listView.showMallItem(mallItem);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        MallDetailView mallView = getView();
                        if (ObjectUtils.isNotNull(mallView)) {
                            // Failures reach the view as onNetworkError, with neither the code nor
                            // the server message.
                            mallView.onNetworkError();
                        }
                    }
                }));
    }

    /**
     * aId and crIds become the two keys of one JSON object. A null or empty crIds list is sent as
     * given, with no check here.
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
                        MallDetailView exchangeView = getView();
                        if (ObjectUtils.isNotNull(exchangeView)) {
                            exchangeView.onExchangeSucceeded();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        MallDetailView exchangeView = getView();
                        if (ObjectUtils.isNotNull(exchangeView)) {
                            // Unlike loadDetail, a failure here passes the server message on to
                            // showError.
                            exchangeView.showError(message);
                        }
                    }
                }));
    }
}
