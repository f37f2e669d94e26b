package com.core.lib.base.mvp;

/**
 * Implementations pair every attachView() with a later detachView().
 */
public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
