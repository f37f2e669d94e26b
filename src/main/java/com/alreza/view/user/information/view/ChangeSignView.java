/*
 * Callbacks for a sign change: when it starts, when it succeeds, and when it fails with a message.
 */
package com.alreza.view.user.information.view;

import com.core.lib.base.mvp.BaseView;

public interface ChangeSignView extends BaseView {

    void startChange();

    void changeSucc();

    void changeFail(String message);
}
