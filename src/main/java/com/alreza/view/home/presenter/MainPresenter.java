/*
 * Presenter with no behaviour of its own, typed to an EmptyView through BasePresenter.
 */
package com.alreza.view.home.presenter;

import com.core.lib.base.mvp.BasePresenter;
import com.alreza.view.home.contract.EmptyView;

public class MainPresenter extends BasePresenter<EmptyView> {
}
