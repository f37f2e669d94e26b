package com.alreza.view.assist.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.basics.net.HttpResponse;

/**
 * Success carries the raw HttpResponse, and failure carries only a message string.
 */
public interface IntegralView extends BaseView {

    void isInteger();

    void isBalanceSufficient();

    void exchangeSucc(HttpResponse data);

    void exchangeFail(String message);
}
