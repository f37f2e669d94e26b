/*
 * Callbacks ChangeNameActivity implements: a loading state, an error message and the save notice.
 */
package com.alreza.view.user.information.contract;

import com.core.lib.base.mvp.BaseView;

public interface NameView extends BaseView {
    void showLoading();

    void showError(String msg);

    void onNameSaved();
}
