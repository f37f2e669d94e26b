package com.alreza.view.assist.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.BindResponse;

/**
 * Implemented by the screen; addPoint receives the BindResponse result from its presenter.
 */
public interface CodeView extends BaseView {

    void addPoint(BindResponse data);
}
