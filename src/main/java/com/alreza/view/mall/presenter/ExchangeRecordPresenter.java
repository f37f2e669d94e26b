/*
 * Requests a single exchange record by id and, when the server returns data, parses it into a
 * MallItem for the attached GiftListView.
 */
package com.alreza.view.mall.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.MallItem;
import com.alreza.view.mall.callback.GiftListView;

import java.util.HashMap;
import java.util.Map;

public class ExchangeRecordPresenter extends BasePresenter<GiftListView> {

    /**
     * Fetches one exchange record with a body such as {"id": 7} and hands the parsed
     * MallItem to showGiftList.
     */
    public void loadRecordDetail(int recordId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", recordId);
        String json = JSON.toJSONString(params);
        HttpClient.postJsonWithToken("https://api.appserver.example/api/Mall/ExRecDetail",
                json,
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        // The view is read when the response arrives rather than when the request
                        // starts, since the screen may be gone by then; getView then yields null
                        // and nothing is shown.
                        GiftListView exchangeView = getView();
                        // Both a live view and non-empty response data are required; otherwise the
                        // response is ignored and the view hears nothing.
                        if (ObjectUtils.isNotNull(exchangeView)
                                && ObjectUtils.isNotEmpty(response.getData())) {
                            // Uses fastjson parsing into MallItem; an empty result is
                            // dropped silently.
                            MallItem exchangeRecord = JSON.parseObject(response.getData(), MallItem.class);
                            if (ObjectUtils.isNotEmpty(exchangeRecord)) {
                                exchangeView.showGiftList(exchangeRecord);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        GiftListView listView = getView();
                        if (ObjectUtils.isNotNull(listView)) {
                            listView.onExchangeSucceeded();
                        }
                    }
                }));
    }

}
