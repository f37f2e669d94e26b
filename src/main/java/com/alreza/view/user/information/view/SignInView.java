/*
 * Callbacks for loading sign-in data as a ReportBean, and for the start, success message or
 * failure of a sign-in attempt.
 */
package com.alreza.view.user.information.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.ReportBean;

public interface SignInView extends BaseView {

    void signInStart();

    void getData();

    void initDataSucc(ReportBean signInBean);

    void signInSucc(String message);

    void signInFail();

    void initDataFail();
}
