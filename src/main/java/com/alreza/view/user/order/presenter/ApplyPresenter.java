/*
 * Drives an apply screen. getAddress loads the default address into the ApplyView, and submitApply
 * sends the chosen address id with the selected DollBean items to the DollPackV3 endpoint. Results
 * come back through BaseCallback, where the view is fetched again and skipped if it has detached.
 * A successful submit also posts AddressOperationRxBus(4), whether or not a view remains.
 */
package com.alreza.view.user.order.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.alreza.R;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.DetailAddressBean;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.rxbus.AddressOperationRxBus;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.user.order.view.ApplyView;
import com.kw.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyPresenter extends AppPresenter<ApplyView> {

    public void getAddress() {

        // Sends no request body, and shows no loading indicator for this lookup.
        OkHttpHelp.postOkUserHttp("https://api.clawapp.example/api/User/GetDefaultAddress", null
                , new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String message) {
                ApplyView v = getView();
                if (ObjectUtils.isNotNull(v)) {
                    // A failed lookup calls onPrepare rather than an error callback.
                    v.onPrepare();
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                ApplyView v = getView();
                if (ObjectUtils.isNotNull(v)) {
                    // When data is null, the view gets neither onEvent nor onPrepare.
                    if (ObjectUtils.isNotNull(baseBean.getData())) {
                        DetailAddressBean d = JSON.parseObject(baseBean.getData(), DetailAddressBean.class);
                        v.onEvent(d.getDetail());
                    }
                }
            }
        }));
    }

    public void submitApply(String addressId, List<DollBean> dollList) {

        ApplyView v = getView();
        if (ObjectUtils.isNotNull(v)) {
            // showLoading runs before the request is built, so it always comes before any result
            // callback.
            v.showLoading();
        }
        // Builds {"aId": addressId, "ids": [{"id", "tp"} for each doll]}. Two dolls give two
        // entries, an empty list gives "ids": [], and a null dollList throws in the loop before
        // any request is sent.
        Map map = new HashMap();
        map.put("aId", addressId);
        List<Map> list = new ArrayList<>();
        for (DollBean d : dollList) {
            Map _map = new HashMap();
            _map.put("id", d.getId());
            _map.put("tp", d.getTp());
            list.add(_map);
        }
        map.put("ids", list);
        AnalyticsLogger.logEvent("12007");
        OkHttpHelp.postOkUserHttp("https://api.clawapp.example/api/User/DollPackV3", JSON.toJSONString(map)
                , new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String message) {
                AnalyticsLogger.logEvent("12009");
                ApplyView v = getView();
                if (ObjectUtils.isNotNull(v)) {
                    // Unlike the address save, the error code is passed on with the message, which
                    // falls back to apply_fail when empty.
                    v.showApplyError(code, ObjectUtils.isEmpty(message) ? DensityUtils.getString(R.string.apply_fail) : message);
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                AnalyticsLogger.logEvent("12008");
                ApplyView v = getView();
                if (ObjectUtils.isNotNull(v)) {
                    v.showApplySuccess(ObjectUtils.isEmpty(baseBean.getMessage()) ? DensityUtils.getString(R.string.apply_success) : baseBean.getMessage());
                }
                // Posted after the view hears of success, and posted even when no view is
                // attached.
                RxBus.getInstance().post(new AddressOperationRxBus(4));
            }
        }));
    }
}
