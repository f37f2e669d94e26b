/*
 * Holds the attached view only through a weak reference, so getView() returns null before
 * attachView(), after detachView(), or once the view has been garbage-collected; callers should
 * check isViewAttached() or null first.
 */
package com.core.lib.base.mvp;

import java.lang.ref.WeakReference;

public class AppPresenter<V extends BaseView> implements BasePresenter2<V> {

    private WeakReference<V> viewReference;

    @Override
    public void attachView(V view) {
        viewReference = new WeakReference<>(view);
    }

    public V getView() {
        V view = null;
        if (viewReference != null) {
            view = viewReference.get();
        }
        return view;
    }

    public boolean isViewAttached() {
        return viewReference != null && viewReference.get() != null;
    }

    @Override
    public void detachView() {
        if (viewReference != null) {
            viewReference.clear();
            viewReference = null;
        }
    }
}
