/*
 * Claims a welfare package by code and drives the progress indicator of the attached WelfareView
 * around the request. useWelfare shows progress and then sends {"id": code} in a
 * token-authenticated POST. On failure it hides progress and toasts the server message, or
 * no_network when that is empty. On success it passes the parsed BindResponse, or null, to
 * showWelfareResult. Each callback fetches the view again, so a view detached mid-request gets no
 * calls.
 */
package com.alreza.view.assist.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.BindResponse;
import com.alreza.view.assist.contract.WelfareView;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 免费福利
 */
public class WelfarePresenter extends BasePresenter<WelfareView> {

    /**
     * 领取福利礼包
     */
    public void useWelfare(String code) {
        // Progress is shown before the request starts so it covers the whole round trip. With no
        // view attached, the request is still sent.
        WelfareView iView = getView();
        if (ObjectUtils.isNotEmpty(iView)) {
            iView.showProgress();
        }
        Map<String, Object> req = new HashMap<>();
        req.put("id", code);
        HttpClient.postJsonWithToken("https://api.dollgame.example/api/User/UseWelfare", JSON.toJSONString(req),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onFailure(int errno, String msg) {
                        WelfareView iView = getView();
                        if (ObjectUtils.isNotEmpty(iView)) {
                            // Progress is hidden before the toast, so the failure path does not
                            // leave it showing.
                            iView.hideProgress();
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.show(msg);
                        } else {
                            ToastUtils.show(R.string.no_network);
                        }
                    }

                    @Override
                    public void onSuccess2(HttpResponse response) {
                        WelfareView iView = getView();
                        // The result goes to an attached view even when data is empty or does not
                        // parse: showWelfareResult closes the progress and shows only a BindResponse.
                        if (ObjectUtils.isNotEmpty(iView)) {
                            iView.showWelfareResult(ObjectUtils.isNotEmpty(response.getData())
                                    ? JSON.parseObject(response.getData(), BindResponse.class) : null);
                        }
                    }
                }));
    }
}
