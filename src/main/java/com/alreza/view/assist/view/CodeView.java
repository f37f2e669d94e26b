package com.alreza.view.assist.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.RedEnvelopeBean;

/**
 * Implemented by the screen; addPoint receives the RedEnvelopeBean result from its presenter.
 */
public interface CodeView extends BaseView {

    void addPoint(RedEnvelopeBean data);
}
