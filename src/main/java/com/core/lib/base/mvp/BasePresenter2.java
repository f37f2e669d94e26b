package com.core.lib.base.mvp;

/**
 * What the base screens need from a presenter. Implementations pair every attachView() with a
 * later detachView().
 */
public interface BasePresenter2<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
