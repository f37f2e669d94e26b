package com.alreza.view.user.information.contract;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.TokenBean;

/**
 * Callbacks BindPresenter drives on the log-in screen: the SMS code send, the log-in or bind
 * submit, and the second WeChat auth pass the server asks for with a relation token.
 */
public interface BindView extends BaseView {
    void onSendCodeStart();

    void onSendCodeEnd();

    void hideLoginLoading();

    void showLoginLoading();

    void onLoginSuccess();

    void onLoginFailed();

    void requestWechatAuth(TokenBean token);
}
