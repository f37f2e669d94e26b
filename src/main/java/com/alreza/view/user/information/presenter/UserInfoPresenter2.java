/*
 * Fetches the user's profile with the stored token, replaces the cached UserProfile in
 * AppSettings, and then calls onAction on an attached view. A reply with empty data and a failed
 * request both end without any call to the view.
 */
package com.alreza.view.user.information.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter;
import com.alreza.app.AppSettings;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.UserProfile;
import com.alreza.view.user.information.contract.ActionView;

/**
 * 用户信息拉取
 */
public class UserInfoPresenter2 extends BasePresenter<ActionView> {

    public void fetchUserInfo() {
        HttpClient.postJsonWithToken("https://api.clawgame.example/api/User/InfoV4", "",
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        ActionView view = getView();
                        // onAction is nested inside the data check, so it signals only a completed
                        // cache refresh.
                        if (ObjectUtils.isNotEmpty(response.getData())) {
                            AppSettings.setUserData(JSON.parseObject(response.getData(),
                                    UserProfile.class));

                            if (ObjectUtils.isNotNull(view)) {
                                view.onAction();
                            }
                        }
                    }

                    // Failures are ignored, so the view receives no callback and the old cached
                    // profile stays in place.
                    @Override
                    public void onFailure(int code, String message) {

                    }
                }));
    }
}
