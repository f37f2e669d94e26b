/*
 * Presenter callbacks for a profile page: the loaded user, errors, no network, an application
 * passed, a friend added.
 */
package com.alreza.view.im.friend.contract;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.UserProfile;

public interface UserDataView2 extends BaseView {

    void showUser(UserProfile user);

    void showError(String msg);

    void showNoNetwork(String msg);

    /**
     * 申请通过
     */
    void onApplyPassed();

    void onFriendAdded(int type);
}
