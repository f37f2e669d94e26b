package com.alreza.basics.dialog;

/**
 * BasePresenter
 */
public abstract class BasePresenter<T extends PageView> extends com.core.lib.base.mvp.BasePresenter<T> {
}
