/*
 * Loads the sign-in details and performs the sign-in through two requests, reporting each stage to
 * the view. getSignIn signals loading with getData, then passes the parsed ReportBean to
 * initDataSucc or calls initDataFail. startSignIn calls signInStart, then either signInSucc with
 * the server message or signInFail. Both methods toast the error message on failure.
 */
package com.alreza.view.user.information.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.ReportBean;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.user.information.view.SignInView;

public class SignInPresenter extends AppPresenter<SignInView> {


    /**
     * If a successful response carries no data, neither initDataSucc nor initDataFail is called.
     */
    public void getSignIn() {
        SignInView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.getData();
        }
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/App/CheckDetail", "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
                SignInView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.initDataFail();
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                SignInView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    if (ObjectUtils.isNotEmpty(baseBean.getData())) {
                        ReportBean signInBean = JSON.parseObject(baseBean.getData(), ReportBean.class);
                        view.initDataSucc(signInBean);
                    }
                }
            }
        }));
    }


    /**
     * One analytics event is logged before the request, and one of two others when it ends, so
     * each attempt logs two events.
     */
    public void startSignIn() {
        SignInView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.signInStart();
        }
        AnalyticsLogger.logEvent("13002");
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/App/Check", "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {
                AnalyticsLogger.logEvent("13004");
                ToastUtils.showToast(msg);
                SignInView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.signInFail();
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                AnalyticsLogger.logEvent("13003");
                SignInView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    // The success text comes from the response message, not from data, and is
                    // passed on even when empty.
                    view.signInSucc(baseBean.getMessage());
                }
            }
        }));
    }
}
