/*
 * Loads check details and submits a check request, each with the stored token. fetchCheckDetail
 * shows loading and passes the parsed ReportBean to showUserInfo, and on failure it toasts the
 * message and calls onSaved. requestVerification notifies the view with onLoginRequired before
 * posting. It then routes success to onSaved and failure to onHeaderSaved, and logs an analytics
 * event at the start, on success and on failure.
 */
package com.alreza.view.user.information.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.ReportBean;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.user.information.contract.UserInfoView;

/**
 * Description:检查详情与提交检查
 */
public class VerifyPresenter extends BasePresenter<UserInfoView> {
    /**
     * 获取检查详情
     */
    public void fetchCheckDetail() {
        // showUserInfo is called only when the view is attached and the data is non-empty. With
        // empty data, the view stays in its started state with no loaded or failed call.
        UserInfoView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }

        HttpClient.postJsonWithToken("https://api.clawgame.example/api/App/CheckDetail", "",
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        UserInfoView view = getView();
                        if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(response.getData())) {
                            ReportBean data = JSON.parseObject(response.getData(),
                                    ReportBean.class);
                            view.showUserInfo(data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The message is shown without the emptiness check used elsewhere. onSaved
                        // also serves as the failure exit for this load.
                        ToastUtils.show(message);
                        UserInfoView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.onSaved();
                        }
                    }
                }));
    }

    /**
     * 提交检查
     */
    public void requestVerification() {
        // onLoginRequired is called before the request, so the two callbacks below are the only
        // exits from that state: onSaved on success and onHeaderSaved on failure.
        UserInfoView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.onLoginRequired();
        }
        AnalyticsLogger.logEvent("13002");
        HttpClient.postJsonWithToken("https://api.clawgame.example/api/App/Check", "",
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        AnalyticsLogger.logEvent("13003");
                        UserInfoView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            // Closes the dialog; the sign-in button stays disabled after a success.
                            view.onSaved();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The failure event is logged before the toast and the view call, so it is
                        // recorded even when no view is attached.
                        AnalyticsLogger.logEvent("13004");
                        ToastUtils.show(message);
                        UserInfoView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.onHeaderSaved();
                        }
                    }
                }));
    }
}
