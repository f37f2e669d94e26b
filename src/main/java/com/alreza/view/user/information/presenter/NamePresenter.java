/*
 * Sends a new user name to the server and, on success, writes it into the cached profile and
 * announces the change. The view shows loading before the request and then gets either an error
 * message or onNameSaved. Both callbacks fetch the view again, because it may have detached during
 * the request.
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
import com.alreza.view.user.information.contract.NameView;
import com.kw.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

public class NamePresenter extends BasePresenter<NameView> {

    /**
     * username is final so the anonymous callback can write it into the profile on success.
     */
    public void updateName(final String username) {
        NameView nameView = getView();
        if (ObjectUtils.isNotNull(nameView)) {
            nameView.showLoading();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("name", username);
        HttpClient.postJsonWithToken("https://api.app.example/api/User/ChangeNameV2", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int code, String msg) {
                NameView nameView = NamePresenter.this.getView();
                // A failure with an empty message shows nothing.
                if (ObjectUtils.isNotNull(nameView) && ObjectUtils.isNotEmpty(msg)) {
                    nameView.showError(msg);
                }

            }

            @Override
            public void onSuccess2(HttpResponse response) {
                NameView nameView = NamePresenter.this.getView();
                // Without an attached view nothing here runs, so the cached profile keeps the old
                // name even though the server accepted the new one.
                if (ObjectUtils.isNotNull(nameView)) {
                    UserProfile profile = AppSettings.getUserData();
                    if (ObjectUtils.isNotNull(profile)) {
                        profile.setName(username);
                        AppSettings.setUserData(profile);
                        // Posted after the profile is saved, so RxBus subscribers that read it see
                        // the new name.
                        RxBus.getInstance().post(new LoginEvent());
                    }
                    // Called even when no cached profile exists.
                    nameView.onNameSaved();
                }
            }
        }));

    }


}
