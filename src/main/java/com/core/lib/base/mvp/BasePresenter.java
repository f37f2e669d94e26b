package com.core.lib.base.mvp;

/**
 * The presenter that the screens extend under this name; the view handling is AppPresenter's.
 * Implementations pair every attachView() with a later detachView().
 */
public abstract class BasePresenter<V extends BaseView> extends AppPresenter<V> {
}
