package com.alreza.view.user.information.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.helper.Helper;
import com.core.lib.helper.ToastHelper;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.SignInBean;
import com.alreza.common.helper.MobclickHelper;
import com.alreza.view.user.information.view.SignInView;

/**
 * Loads and performs the daily sign-in. 13002, 13003 and 13004 mark attempt, success and failure.
 */
public class SignInPresenter extends AppPresenter<SignInView> {


    public void getSignIn() {
        SignInView view = getView();
        if (Helper.isNotNull(view)) {
            view.getData();
        }
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/App/CheckDetail", "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {
                ToastHelper.showToast(msg);
                SignInView view = getView();
                if (Helper.isNotNull(view)) {
                    view.initDataFail();
                }
            }

            // Empty data calls neither initDataSucc nor initDataFail.
            @Override
            public void onSuccess(HttpResponse baseBean) {
                SignInView view = getView();
                if (Helper.isNotNull(view)) {
                    if (Helper.isNotEmpty(baseBean.getData())) {
                        SignInBean signInBean = JSON.parseObject(baseBean.getData(), SignInBean.class);
                        view.initDataSucc(signInBean);
                    }
                }
            }
        }));
    }


    public void startSignIn() {
        SignInView view = getView();
        if (Helper.isNotNull(view)) {
            view.signInStart();
        }
        MobclickHelper.addMobclick("13002");
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/App/Check", "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {
                MobclickHelper.addMobclick("13004");
                ToastHelper.showToast(msg);
                SignInView view = getView();
                if (Helper.isNotNull(view)) {
                    view.signInFail();
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                // The success event is logged even if the view is already gone.
                MobclickHelper.addMobclick("13003");
                SignInView view = getView();
                if (Helper.isNotNull(view)) {
                    view.signInSucc(baseBean.getMessage());
                }
            }
        }));
    }
}
