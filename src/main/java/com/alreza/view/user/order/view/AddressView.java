/*
 * Callbacks AddressActivity implements so its presenter can report saving progress and outcome.
 */
package com.alreza.view.user.order.view;

import com.core.lib.base.mvp.BaseView;

public interface AddressView extends BaseView {
    void showLoading();

    void showError(String tip);

    void onSaveSuccess(String message);
}
