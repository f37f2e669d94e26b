/*
 * Refreshes the cached user from the InfoV4 endpoint and asks the view to redraw it.
 */
package com.alreza.view.user.information.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.app.AppConfig;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.UserBean;
import com.alreza.view.user.information.view.UserView;

public class UserPresenter extends BasePresenter<UserView> {

    /**
     * Errors are ignored, so the view keeps whatever it last showed. The user is saved even after
     * the view has detached, but showUserData runs only when data arrived and the view is still
     * attached.
     */
    public void getUserData() {
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/User/InfoV4", "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                UserView view = getView();
                if (ObjectUtils.isNotEmpty(baseBean.getData())) {
                    AppConfig.saveUser(JSON.parseObject(baseBean.getData(), UserBean.class));
                    if (ObjectUtils.isNotNull(view)) {
                        view.showUserData();
                    }
                }
            }
        }));
    }
}
