package com.alreza.view.assist.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.basics.net.BaseBean;

/**
 * Success carries the raw BaseBean, and failure carries only a message string.
 */
public interface IntegralView extends BaseView {

    void isInteger();

    void isBalanceSufficient();

    void exchangeSucc(BaseBean data);

    void exchangeFail(String message);
}
