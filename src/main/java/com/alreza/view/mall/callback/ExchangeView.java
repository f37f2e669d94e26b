/*
 * Callbacks reporting an exchange's failure message or its success to the screen.
 */
package com.alreza.view.mall.callback;

import com.core.lib.base.mvp.BaseView;

public interface ExchangeView extends BaseView {
    void showError(String error);

    void onExchangeSucceeded();
}
