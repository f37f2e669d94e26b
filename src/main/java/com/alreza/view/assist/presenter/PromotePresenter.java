/*
 * Reports a promotion request and fires the tracking URLs it returns. reportPromote builds a
 * nested JSON body: an "app" object holds the package name, and a "device" object holds the hashed
 * device id, user agent, carrier, connection type and every entry of ext. It posts the body with
 * postJsonAsUser, parses the reply as InMoBiBean, pings each URL from getEuu() and then hands the
 * bean to PromoteView. pingUrls posts to each URL and ignores every result.
 */
package com.alreza.view.assist.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.BaseApplication;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ScreenUtil;
import com.core.lib.helper.AppHelper;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.Crypto;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.InMoBiBean;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.view.assist.contract.PromoteView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class PromotePresenter extends BasePresenter<PromoteView> {

    public void reportPromote(Map<String, Object> ext) {
        Map<String, Object> args = new HashMap<>();
        // 填写app
        Map<String, Object> appMap = new HashMap<>();
        appMap.put("bundle", BaseApplication.getApp().getPackageName());
        args.put("app", appMap);
        // 填写device
        Map<String, Object> deviceMap = new HashMap<>();
        // The same device id is hashed twice, once with md5 for md5_imei and once with sha1 for
        // sha1_imei and o1.
        deviceMap.put("md5_imei", Crypto.md5(DeviceIdHelper.getDeviceId()));
        String sha1_imei = Crypto.sha1(DeviceIdHelper.getDeviceId());
        deviceMap.put("sha1_imei", sha1_imei);
        int imeiSize = sha1_imei.length();
        // A hash of 40 or more characters is cut to its first 40, and a shorter one passes whole.
        // Only o1 gets the cut, lower-cased value, while sha1_imei keeps the hash as returned.
        if (40 <= imeiSize) {
            sha1_imei = sha1_imei.substring(0, 40);
        }
        deviceMap.put("o1", sha1_imei.toLowerCase());
        // ua is copied from ext's "userAgent" entry, and putAll below also adds that entry under
        // its own key.
        deviceMap.put("ua", ext.get("userAgent"));
        deviceMap.put("carrier", ScreenUtil.getCarrier());
        deviceMap.put("connectiontype", AppHelper.getAPNType());
        // ext is merged last, so any key in ext replaces the value set above under the same name,
        // for example "carrier".
        deviceMap.putAll(ext);
        args.put("device", deviceMap);
        HttpClient.postJsonAsUser("https://api.dollgame.example/api/App/ISPromote", JSON.toJSONString(args),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onFailure(int errno, String msg) {}

                    @Override
                    public void onSuccess2(HttpResponse response) {
                        PromoteView iView = getView();
                        // The data is parsed even when no view is attached, but the URLs are
                        // pinged only when both the view and the parsed bean are non-null, and
                        // always before showPromoteInfo.
                        if (ObjectUtils.isNotEmpty(response.getData())) {
                            InMoBiBean resp = JSON.parseObject(response.getData(),
                                    InMoBiBean.class);
                            if (ObjectUtils.isNotNull(iView) && ObjectUtils.isNotNull(resp)) {
                                pingUrls(resp.getEuu());
                                iView.showPromoteInfo(resp);
                            }
                        }
                    }
                }));
    }

    public void pingUrls(String[] euu) {
        // A null array is skipped, and each URL gets its own request whose success and error are
        // both ignored.
        if (ObjectUtils.isNotNull(euu)) {
            for (String url : euu) {
                HttpClient.postRaw(url, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {}

                    @Override
                    public void onError(Response<String> response) {}
                });
            }
        }
    }
}
