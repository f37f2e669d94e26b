package com.alreza.view.assist.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.BindResponse;

/**
 * A start signal, then either success with a BindResponse or failure without data.
 */
public interface WelfareView extends BaseView {

    void exchangeStart();

    void exchangeSucc(BindResponse data);

    void exchangeFail();
}
