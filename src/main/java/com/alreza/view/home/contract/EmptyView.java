/*
 * Marker view contract that adds no methods to BaseView.
 */
package com.alreza.view.home.contract;

import com.core.lib.base.mvp.BaseView;

public interface EmptyView extends BaseView {
}
