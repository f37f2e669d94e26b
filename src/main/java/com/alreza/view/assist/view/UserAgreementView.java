/*
 * View callback that receives a loaded ShareBean for the screen.
 */
package com.alreza.view.assist.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.ShareBean;

public interface UserAgreementView extends BaseView {
    void getShareData(ShareBean data);
}
