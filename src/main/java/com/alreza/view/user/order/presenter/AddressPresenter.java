/*
 * Saves an address by posting its fields as JSON to the AddressSet endpoint. It shows loading
 * first and reports the outcome through the attached AddressView. The view is looked up again
 * inside each callback and skipped if null, since it may have detached before the response
 * arrives. On success it also posts RxBus events chosen by the id passed in, and posts them
 * whether or not a view is still attached.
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
import com.alreza.bean.resp.AddressBean;
import com.alreza.bean.rxbus.AddressOperationRxBus;
import com.alreza.bean.rxbus.AddressRxBus;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.user.order.view.AddressView;
import com.kw.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

public class AddressPresenter extends AppPresenter<AddressView> {

    public void saveAddress(final String id
            , String receiverName
            , String tel
            , String province
            , String city
            , String country
            , String detail
            , String defaultFlag
            , final AddressBean address) {

        AddressView v = getView();
        if (ObjectUtils.isNotNull(v)) {
            v.showLoading();
        }
        Map map = new HashMap();
        // The id key is sent only for a non-empty id other than "-1", so for "" or "-1" the body
        // has no id.
        if (ObjectUtils.isNotEmpty(id) && !"-1".equals(id))
            map.put("id", id);
        map.put("re", receiverName);
        map.put("tel", tel);
        map.put("pro", province);
        map.put("ci", city);
        map.put("co", country);
        map.put("de", detail);
        map.put("df", defaultFlag);
        AnalyticsLogger.logEvent("12004");
        OkHttpHelp.postOkUserHttp("https://api.clawapp.example/api/User/AddressSet", JSON.toJSONString(map)
                , new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String message) {
                AnalyticsLogger.logEvent("12006");
                AddressView v = getView();
                if (ObjectUtils.isNotNull(v)) {
                    // If the server message is empty, the error falls back to the save_fail
                    // string.
                    v.showError(ObjectUtils.isEmpty(message) ? DensityUtils.getString(R.string.save_fail) : message);
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                AnalyticsLogger.logEvent("12005");
                // Events by id: "" posts a bare AddressRxBus; "-1" posts only
                // AddressOperationRxBus(3); any other id, such as "42", posts
                // AddressRxBus(address) and then AddressOperationRxBus(3). Both id and address are
                // final so this anonymous callback can read them.
                if (ObjectUtils.isEmpty(id)) {
                    RxBus.getInstance().post(new AddressRxBus());
                } else {
                    if (!"-1".equals(id))
                        RxBus.getInstance().post(new AddressRxBus(address));
                    RxBus.getInstance().post(new AddressOperationRxBus(3));
                }
                AddressView v = getView();
                if (ObjectUtils.isNotNull(v)) {
                    v.onSaveSuccess(ObjectUtils.isEmpty(baseBean.getMessage()) ? DensityUtils.getString(R.string.save_success) : baseBean.getMessage());
                }
            }
        }));
    }
}
