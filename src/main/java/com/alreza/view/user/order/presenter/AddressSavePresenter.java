/*
 * Sends one address save request and reports the result to the attached AddressView. On success it
 * also notifies other screens through RxBus. The id argument decides both whether an id goes into
 * the request and which events are posted afterwards. The view is looked up again inside each
 * callback, because it may have detached during the request, and every view call is null-checked.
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
import com.alreza.bean.event.AddressIdEvent;
import com.alreza.bean.resp.AddressBean;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.user.order.view.AddressView;
import com.kw.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

public class AddressSavePresenter extends BasePresenter<AddressView> {

    public void saveAddress(final String id, String realName, String tel, String stationProvince, String stationCity,
                            String stationRegion, String address, String defaultCheck, final AddressBean addressBean) {
        AddressView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
        // Example: an id of null, empty or "-1" sends no id field, while an id of "12" sends id
        // "12" with the other fields. defaultCheck is sent exactly as the string it arrives as.
        Map<String, Object> params = new HashMap<>();
        // "-1" means no existing address id is sent
        if (ObjectUtils.isNotEmpty(id) && !"-1".equals(id)) {
            params.put("id", id);
        }
        params.put("re", realName);
        params.put("tel", tel);
        params.put("pro", stationProvince);
        params.put("ci", stationCity);
        params.put("co", stationRegion);
        params.put("de", address);
        params.put("df", defaultCheck);
        AnalyticsLogger.logEvent("12004");
        HttpClient.postJsonWithToken("https://api.claw-app.example/api/User/AddressSet", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int statusCode, String message) {
                AnalyticsLogger.logEvent("12006");
                AddressView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    // A null server message falls back to the save_fail string.
                    view.showError(ObjectUtils.isNull(message) ? DensityUtils.getString(R.string.save_fail) : message);
                }
            }

            @Override
            public void onSuccess2(HttpResponse response) {
                AnalyticsLogger.logEvent("12005");
                // Events posted after success: a null id posts only an empty AddressIdEvent. An id
                // of "-1" posts only AddressEvent(3). Any other id posts AddressIdEvent carrying
                // addressBean, then AddressEvent(3).
                if (ObjectUtils.isNull(id)) {
                    RxBus.getInstance().post(new AddressIdEvent());
                } else {
                    if (!"-1".equals(id)) {
                        RxBus.getInstance().post(new AddressIdEvent(addressBean));
                    }
                    RxBus.getInstance().post(new AddressEvent(3));
                }
                AddressView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    // A null server message falls back to the save_success string.
                    view.onSaveSuccess(ObjectUtils.isNull(response.getMessage()) ? DensityUtils.getString(R.string.save_success) : response.getMessage());
                }
            }
        }));
    }
}
