/*
 * Abstract presenter base tying BasePresenter to views of type ImListView.
 */
package com.alreza.basics.bean;

import com.core.lib.base.mvp.BasePresenter;

public abstract class ImListPresenter<T extends ImListView> extends BasePresenter<T> {
}
