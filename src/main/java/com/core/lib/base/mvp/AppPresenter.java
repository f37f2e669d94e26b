package com.core.lib.base.mvp;

/**
 * The presenter most screens extend under this name; the view handling is BasePresenter's.
 */
public class AppPresenter<V extends BaseView> extends BasePresenter<V> {
}
