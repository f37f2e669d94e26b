/*
 * View contract for receiving a LogisticsInfo to display, or an error message when it cannot be
 * obtained.
 */
package com.alreza.view.user.order.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.model.LogisticsInfo;

public interface CityView extends BaseView {
    void showRegions(LogisticsInfo logistics);

    void showError(String message);
}
