/*
 * Sends a new signature to the server. After success, the signature is stored in the cached
 * profile, a LoginEvent is posted and the view is told through onSignSaved. Loading is shown
 * first, and a failure forwards the server message.
 */
package com.alreza.view.user.information.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.app.AppSettings;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.event.LoginEvent;
import com.alreza.bean.resp.UserProfile;
import com.alreza.view.user.information.contract.SignView;
import com.kw.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

public class SignPresenter extends BasePresenter<SignView> {

    /**
     * sig is captured by the anonymous callback, so it must stay effectively final.
     */
    public void updateSign(String sig) {
        SignView signView = getView();
        if (ObjectUtils.isNotNull(signView)) {
            signView.showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sign", sig);
        HttpClient.postJsonWithToken("https://api.app.example/api/User/ChangeSign", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int code, String msg) {
                SignView nameView = SignPresenter.this.getView();
                if (ObjectUtils.isNotNull(nameView)) {
                    // Unlike the name flow, the message is shown even when it is empty.
                    nameView.showError(msg);
                }
            }

            @Override
            public void onSuccess2(HttpResponse response) {
                SignView nameView = SignPresenter.this.getView();
                // If the view has detached, the profile update is skipped as well.
                if (ObjectUtils.isNotNull(nameView)) {
                    UserProfile profile = AppSettings.getUserData();
                    if (ObjectUtils.isNotNull(profile)) {
                        profile.setSign(sig);
                        AppSettings.setUserData(profile);
                        RxBus.getInstance().post(new LoginEvent());
                    }
                    // Reached even when no cached profile exists.
                    nameView.onSignSaved();
                }
            }
        }));

    }

}
