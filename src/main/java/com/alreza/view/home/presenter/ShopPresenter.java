/*
 * Empty presenter for ShopView screens; all behavior comes from BasePresenter.
 */
package com.alreza.view.home.presenter;

import com.core.lib.base.mvp.BasePresenter;
import com.alreza.view.home.view.ShopView;

public class ShopPresenter extends BasePresenter<ShopView> {

}
