/*
 * Generic presenter whose attachView and detachView do nothing, leaving all behaviour to
 * subclasses.
 */
package com.alreza.basics.ui;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.base.mvp.BaseView;

/**
 * 通用Presenter
 */
public class AppPresenter<V extends BaseView> implements BasePresenter2<V> {

    @Override
    public void attachView(V view) {

    }

    @Override
    public void detachView() {

    }

}
