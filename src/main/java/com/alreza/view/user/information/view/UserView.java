/*
 * A single callback that asks the view to show user data.
 */
package com.alreza.view.user.information.view;

import com.core.lib.base.mvp.BaseView;

public interface UserView extends BaseView {

    void showUserData();
}
