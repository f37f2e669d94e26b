/*
 * Builds a splash-ad request from app and device details, posts it, and on success both fires the
 * tracking URLs in the response and gives the parsed InMoBiBean to SplashView. The body nests an
 * "app" object holding the package name and a "device" object holding hashed device IDs, carrier,
 * connection type and every caller-supplied entry. addClickAd is also public and can be used on
 * its own.
 */
package com.alreza.view.assist.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.BaseApplication;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.helper.AppHelper;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ScreenUtil;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.DataEncrypt;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.InMoBiBean;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.view.assist.view.SplashView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class SplashPresenter extends AppPresenter<SplashView> {
    public SplashPresenter() {
    }

    public void getSplashAd(Map<String, Object> params) {
        Map<String, Object> adParams = new HashMap<>();
        Map<String, String> app = new HashMap<>();
        app.put("bundle", BaseApplication.getInstance().getPackageName());
        adParams.put("app", app);

        Map<String, Object> device = new HashMap<>();
        // The same device ID is hashed twice, once with MD5 and once with SHA-1, and the two
        // hashes go out under different keys.
        device.put("md5_imei", DataEncrypt.md5(DeviceIdHelper.getDeviceId()));
        String imei = DataEncrypt.SHA1(DeviceIdHelper.getDeviceId());
        String o1;
        // o1 is capped at 40 characters. A 40-character hash passes through unchanged, while a
        // 44-character string would keep only its first 40 characters. The result is lowercased,
        // but sha1_imei is sent as returned.
        if (40 < imei.length()) {
            o1 = imei.substring(0, 40);
        } else {
            o1 = imei;
        }
        device.put("sha1_imei", imei);
        device.put("o1", o1.toLowerCase());
        device.put("ua", params.get("userAgent"));
        device.put("carrier", ScreenUtil.getOperator());
        device.put("connectiontype", AppHelper.getAPNType());
        // The caller's map is merged last, so any key it shares with the entries above replaces
        // them. The userAgent entry is also copied into device in addition to being sent as ua.
        device.putAll(params);
        adParams.put("device", device);

        OkHttpHelp.postOkHttp("https://api.doll.example/api/App/ISPromote", JSON.toJSONString(adParams), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(HttpResponse mBaseBeans) {
                SplashView splashView = getView();
                InMoBiBean inMoBiBean;
                if (ObjectUtils.isNotEmpty(mBaseBeans.getData())) {
                    inMoBiBean = JSON.parseObject(mBaseBeans.getData(), InMoBiBean.class);
                    if (ObjectUtils.isNotNull(splashView) && ObjectUtils.isNotNull(inMoBiBean)) {
                        // The tracking URLs are requested before the view is updated, and only
                        // when a view is attached and the data parsed.
                        addClickAd(inMoBiBean.getEuu());
                        splashView.getSplashSucc(inMoBiBean);
                    }
                }
            }

            @Override
            public void onError(int status_code, String msg) {
            }
        }));
    }

    /**
     * 调用广告发送给广告平台
     * @param urls
     */
    public void addClickAd(String[] urls) {
        // A null array is skipped. Otherwise one GET is sent for each URL, in order and without
        // waiting for earlier ones to finish.
        if (ObjectUtils.isNotNull(urls)) {
            for (String url : urls) {
                OkHttpHelp.getNoDealUrl(url, new StringCallback() {
                    // Both callbacks are empty, so the response of each request and any failure
                    // are ignored.
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
            }
        }
    }
}
