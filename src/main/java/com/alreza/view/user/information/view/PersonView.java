/*
 * Callbacks for a person-data change: when it starts, when it succeeds, and when it fails with a
 * message.
 */
package com.alreza.view.user.information.view;

import com.core.lib.base.mvp.BaseView;

public interface PersonView extends BaseView {

    void startChange();

    void changeSucc();

    void changeFail(String message);
}
