/*
 * Redeems an invite code. useInvite sends the code under the key "id" in a token-authenticated
 * POST. It logs analytics event 80006 on failure and 80005 on success. A failure toasts a message,
 * and a success passes the parsed BindResponse to the attached UseInviteView.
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
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.assist.contract.UseInviteView;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 填写邀请码
 */
public class UseInvitePresenter extends BasePresenter<UseInviteView> {

    /**
     * 填写邀请码
     */
    public void useInvite(String code) {
        Map<String, Object> req = new HashMap<>();
        req.put("id", code);
        HttpClient.postJsonWithToken("https://api.dollgame.example/api/User/UseInvite", JSON.toJSONString(req),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onFailure(int errno, String msg) {
                        AnalyticsLogger.logEvent("80006");
                        // A failure with a null or empty message falls back to the no_network
                        // string resource. The toast appears even when no view is attached.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.show(msg);
                        } else {
                            ToastUtils.show(R.string.no_network);
                        }
                    }

                    @Override
                    public void onSuccess2(HttpResponse response) {
                        AnalyticsLogger.logEvent("80005");
                        UseInviteView iView = getView();
                        // The data is parsed before the view is checked. The view is called only
                        // when both the view and the parsed response are present.
                        BindResponse resp =
                                JSON.parseObject(response.getData(), BindResponse.class);
                        if (ObjectUtils.isNotEmpty(iView) && ObjectUtils.isNotNull(resp)) {
                            iView.showUseInviteResult(resp);
                        }
                    }
                }));
    }
}
