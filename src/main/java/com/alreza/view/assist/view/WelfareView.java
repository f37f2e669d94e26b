package com.alreza.view.assist.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.RedEnvelopeBean;

/**
 * A start signal, then either success with a RedEnvelopeBean or failure without data.
 */
public interface WelfareView extends BaseView {

    void exchangeStart();

    void exchangeSucc(RedEnvelopeBean data);

    void exchangeFail();
}
