/*
 * Uploads an image file as the new avatar, then copies the header value that the server returns
 * into the cached profile. No loading state is shown before the upload. Both callbacks fetch the
 * view again and do nothing if it is gone, which also skips the profile update.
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
import com.alreza.bean.resp.UserHeaderResp;
import com.alreza.bean.resp.UserProfile;
import com.alreza.view.user.information.contract.HeaderView;
import com.kw.rxbus.RxBus;

import java.io.File;

public class ProfileHeaderPresenter extends BasePresenter<HeaderView> {

    public void uploadHeader(File fil) {
        HttpClient.uploadFile("https://api.app.example/api/User/ChangeHeader", fil, new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int code, String msg) {
                // The message is passed on even when it is empty.
                HeaderView composeView = ProfileHeaderPresenter.this.getView();
                if (ObjectUtils.isNotNull(composeView)) {
                    composeView.showError(msg);
                }
            }

            @Override
            public void onSuccess2(HttpResponse response) {
                HeaderView composeView = ProfileHeaderPresenter.this.getView();
                if (ObjectUtils.isNotNull(composeView)) {
                    // The profile changes only when the response has data, that data parses to a
                    // non-null UserHeaderResp, and a cached profile exists. The profile is then
                    // saved and a LoginEvent is posted.
                    if (ObjectUtils.isNotEmpty(response.getData())) {
                        UserHeaderResp resp = JSON.parseObject(response.getData(), UserHeaderResp.class);
                        UserProfile profile = AppSettings.getUserData();
                        if (ObjectUtils.isNotNull(profile)) {
                            if (ObjectUtils.isNotNull(resp)) {
                                profile.setHeader(resp.getHeader());
                                AppSettings.setUserData(profile);
                                RxBus.getInstance().post(new LoginEvent());
                            }
                        }
                    }
                    // Runs on every success that still has a view, even when no header was stored.
                    composeView.onHeaderUpdated();
                }
            }
        }));

    }

}
