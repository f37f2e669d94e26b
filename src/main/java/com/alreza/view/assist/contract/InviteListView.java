/*
 * View contract through which InviteListPresenter delivers the user's invite code string.
 */
package com.alreza.view.assist.contract;

import com.core.lib.base.mvp.BaseView;

public interface InviteListView extends BaseView {

    /**
     * showInviteCode:展示好友邀请码. <br/>
     *
     * @param code
     */
    public void showInviteCode(String code);
}
