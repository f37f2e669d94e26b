/*
 * Changes the nickname by posting {"name": value} to the ChangeNameV2 endpoint. On success it
 * stores the submitted value in the cached user, saves it through AppConfig and broadcasts
 * ChangeNameRxBus. The flow matches the signature presenter: startChange first, then changeFail or
 * changeSucc from the callback. Each of these calls is guarded by a fresh getView() lookup, since
 * the screen may be gone when the response arrives.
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
import com.alreza.view.user.information.view.ChangeUserView;
import com.kw.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称
 */

public class ChangeUserPresenter extends AppPresenter<ChangeUserView> {

    /**
     * No local check is made on value; it is sent exactly as given, and an empty string is posted
     * like any other.
     */
    public void changeUserData(final String value) {

        ChangeUserView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.startChange();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", value);

        OkHttpHelp.postOkUserHttp("https://api.clawgame.example/api/User/ChangeNameV2", JSON.toJSONString(params), new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onError(int code, String msg) {
                ChangeUserView view = getView();
                // Every error reaches the view, so startChange is always followed by changeFail
                // on failure, with or without a message.
                if (ObjectUtils.isNotNull(view)) {
                    view.changeFail(msg);
                }
            }

            @Override
            public void onSuccess(HttpResponse bean) {
                ChangeUserView view = getView();
                // If the view has detached by the time of the reply, the cached user is not
                // updated even though the server accepted the change.
                if (ObjectUtils.isNotNull(view)) {
                    UserBean userBean = AppConfig.getUser();
                    if (ObjectUtils.isNotNull(userBean)) {
                        // The server reply is ignored, so the cached name is the submitted value
                        // and not anything echoed back.
                        userBean.setName(value);
                        AppConfig.saveUser(userBean);
                        RxBus.getInstance().post(new ChangeNameRxBus());
                    }
                    view.changeSucc();
                }
            }
        }));
    }

}
