/*
 * Uploads a new avatar image file and, when the server accepts it, copies the returned header into
 * the cached user, saves it through AppConfig and posts a ChangeNameRxBus event so other screens
 * can refresh. The view is looked up again inside each callback because it may have detached while
 * the upload was in flight. If the view is gone, nothing is updated, not even the cached user.
 */
package com.alreza.view.user.information.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.app.AppConfig;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.UserHeaderResp;
import com.alreza.bean.resp.UserBean;
import com.alreza.bean.rxbus.ChangeNameRxBus;
import com.alreza.view.user.information.view.ChangeHeaderView;
import com.kw.rxbus.RxBus;

import java.io.File;

/**
 * 上传修改头像
 */
public class ChangeHeaderPresenter extends AppPresenter<ChangeHeaderView> {

    /**
     * Unlike the name and signature presenters, this one sends no startChange to the view before
     * the upload begins.
     */
    public void changeUserSign(File file) {
        OkHttpHelp.postFileOkHttp("https://api.clawgame.example/api/User/ChangeHeader", file, new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onError(int code, String msg) {
                ChangeHeaderView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.changeFail(msg);
                }
            }

            @Override
            public void onSuccess(HttpResponse bean) {
                ChangeHeaderView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    // An empty data payload still counts as success: the cached user is left as it
                    // was, but changeSucc is still called.
                    if (ObjectUtils.isNotEmpty(bean.getData())) {
                        UserHeaderResp image = JSON.parseObject(bean.getData(), UserHeaderResp.class);
                        UserBean userBean = AppConfig.getUser();
                        if (ObjectUtils.isNotNull(userBean) && ObjectUtils.isNotNull(image)) {
                            // Only the header field is taken from the response; every other field
                            // of the saved user comes from the copy already held in AppConfig.
                            userBean.setHeader(image.getHeader());
                            AppConfig.saveUser(userBean);
                            RxBus.getInstance().post(new ChangeNameRxBus());
                        }
                    }
                    view.changeSucc();
                }
            }
        }));
    }

}
