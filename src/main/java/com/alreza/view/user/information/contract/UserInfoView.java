/*
 * View contract for a profile screen: it shows a ReportBean, loading and errors, and reports
 * saves, header saves or a required login.
 */
package com.alreza.view.user.information.contract;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.ReportBean;

public interface UserInfoView extends BaseView {

    void showUserInfo(ReportBean data);

    void showError(String msg);

    void showLoading();

    void onSaved();

    void onHeaderSaved();

    void onLoginRequired();
}
