package com.alreza.view.user.information.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.SignInBean;

/**
 * Callbacks for loading sign-in data and for the result of signing in.
 */
public interface SignInView extends BaseView {

    void signInStart();

    void getData();

    void initDataSucc(SignInBean signInBean);

    void signInSucc(String message);

    void signInFail();

    void initDataFail();
}
