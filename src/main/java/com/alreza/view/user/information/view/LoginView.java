/*
 * Callbacks for a login screen: when login starts and its result, sending a code, starting and
 * stopping a countdown, and a call that carries a TokenBean.
 */
package com.alreza.view.user.information.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.TokenBean;

public interface LoginView extends BaseView {

    void startLogin();

    void countDown();

    void shutDown();

    void loginFail();

    void sendCodeSucc();

    void loginSucc();

    void bandStartLogin(TokenBean tokenBean);
}
