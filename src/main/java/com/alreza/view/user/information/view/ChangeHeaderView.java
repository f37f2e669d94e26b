/*
 * Callbacks that report whether a header change succeeded, or failed with a message.
 */
package com.alreza.view.user.information.view;

import com.core.lib.base.mvp.BaseView;

public interface ChangeHeaderView extends BaseView {

    void changeSucc();

    void changeFail(String message);
}
