/*
 * Empty view contract that pairs ShopFragment with ShopPresenter.
 */
package com.alreza.view.home.view;

import com.core.lib.base.mvp.BaseView;

public interface ShopView extends BaseView {
}
