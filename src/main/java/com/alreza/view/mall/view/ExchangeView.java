/*
 * Receives an exchange payment's outcome: success, or failure with its message.
 */
package com.alreza.view.mall.view;

import com.core.lib.base.mvp.BaseView;

/**
 * @description: 兑换
 */

public interface ExchangeView extends BaseView {

    void paySucc();
    void payFail(String errorMsg);
}
