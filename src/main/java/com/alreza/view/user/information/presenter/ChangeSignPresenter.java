/*
 * Sends a new signature to the server as the JSON body {"sign": value}. When the server accepts
 * it, the same string is copied into the cached user, persisted and announced with
 * ChangeNameRxBus. The view gets startChange before the request, then either changeFail or
 * changeSucc, and each is sent only while the view is still attached.
 */
package com.alreza.view.user.information.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.app.AppConfig;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.UserBean;
import com.alreza.bean.rxbus.ChangeNameRxBus;
import com.alreza.view.user.information.view.ChangeSignView;
import com.kw.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改签名
 */

public class ChangeSignPresenter extends AppPresenter<ChangeSignView> {

    /**
     * sign is final so that the success callback can store exactly the value that was sent,
     * because the response body is never read.
     */
    public void changeUserSign(final String sign) {

        ChangeSignView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.startChange();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sign", sign);

        OkHttpHelp.postOkUserHttp("https://api.clawgame.example/api/User/ChangeSign", JSON.toJSONString(params), new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onError(int code, String msg) {
                ChangeSignView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.changeFail(msg);
                }
            }

            @Override
            public void onSuccess(HttpResponse bean) {
                ChangeSignView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    UserBean userBean = AppConfig.getUser();
                    // With no cached user the local update is skipped, yet the view is still told
                    // that the change succeeded.
                    if (ObjectUtils.isNotNull(userBean)) {
                        userBean.setSign(sign);
                        AppConfig.saveUser(userBean);
                        RxBus.getInstance().post(new ChangeNameRxBus());
                    }
                    view.changeSucc();
                }
            }
        }));
    }

}
