/*
 * Callbacks ChangeHeaderActivity implements: an error message and a header-updated notice.
 */
package com.alreza.view.user.information.contract;

import com.core.lib.base.mvp.BaseView;

public interface HeaderView extends BaseView {
    void showError(String msg);

    void onHeaderUpdated();
}
