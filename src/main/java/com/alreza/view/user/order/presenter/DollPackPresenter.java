/*
 * Handles two requests in the doll pack flow: loading the user's default address and submitting
 * selected dolls for a pack. Results go to the attached ApplyView, which is fetched again inside
 * each callback and null-checked because it may have detached. A successful submit also posts
 * AddressEvent(4) on RxBus whether or not a view is attached, so other listeners can refresh.
 */
package com.alreza.view.user.order.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.event.AddressEvent;
import com.alreza.bean.resp.DetailResponse;
import com.alreza.bean.resp.DollBean;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.user.order.view.ApplyView;
import com.kw.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DollPackPresenter extends BasePresenter<ApplyView> {

    public void loadDefaultAddress() {
        // No request body is sent. Failure calls onPrepare. Success calls onEvent with the parsed
        // detail only when data is present, so a successful reply without data calls neither
        // method.
        HttpClient.postJsonWithToken("https://api.claw-app.example/api/User/GetDefaultAddress", null, new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int statusCode, String message) {
                ApplyView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.onPrepare();
                }
            }

            @Override
            public void onSuccess2(HttpResponse response) {
                ApplyView view = getView();
                if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotNull(response.getData())) {
                    view.onEvent(JSON.parseObject(response.getData(), DetailResponse.class).getDetail());
                }
            }
        }));
    }

    public void applyDollPack(String aId, List<DollBean> dolls) {
        ApplyView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
        // The body built here is {"aId": aId, "ids": [{"id": ..., "tp": ...}, ...]}, with one
        // entry per doll in list order. An empty list sends an empty ids array, and a null list
        // throws in the loop.
        Map map = new HashMap<>();
        map.put("aId", aId);
        List params = new ArrayList();
        for (DollBean doll : dolls) {
            Map<String, Object> temp = new HashMap<>();
            temp.put("id", doll.getId());
            temp.put("tp", doll.getTp());
            params.add(temp);
        }
        map.put("ids", params);
        AnalyticsLogger.logEvent("12007");
        HttpClient.postJsonWithToken("https://api.claw-app.example/api/User/DollPackV3", JSON.toJSONString(map), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int statusCode, String message) {
                AnalyticsLogger.logEvent("12009");
                ApplyView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    // statusCode is passed on so the view can react to specific failures. A null
                    // message falls back to the apply_fail string.
                    view.showApplyError(statusCode, ObjectUtils.isNull(message) ? DensityUtils.getString(R.string.apply_fail) : message);
                }
            }

            @Override
            public void onSuccess2(HttpResponse response) {
                AnalyticsLogger.logEvent("12008");
                ApplyView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.showApplySuccess(ObjectUtils.isNull(response.getMessage()) ? DensityUtils.getString(R.string.apply_success) : response.getMessage());
                }
                // Posted after the view is notified, and posted even when no view is attached.
                RxBus.getInstance().post(new AddressEvent(4));
            }
        }));
    }
}
