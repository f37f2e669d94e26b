/*
 * View contract for an edit screen: a loading state, an error message and a save notice.
 */
package com.alreza.view.user.information.contract;

import com.core.lib.base.mvp.BaseView;

public interface InfoEditView extends BaseView {
    void showLoading();

    void showError(String msg);

    void onEditSaved();
}
