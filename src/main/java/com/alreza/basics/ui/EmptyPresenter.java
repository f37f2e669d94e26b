/*
 * No-op presenter for screens whose base classes need a presenter type but have no presenter
 * logic; attaching and detaching do nothing.
 */
package com.alreza.basics.ui;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.base.mvp.BaseView;

public class EmptyPresenter<V extends BaseView> implements BasePresenter2<V> {

    @Override
    public void attachView(V v) {

    }

    @Override
    public void detachView() {

    }
}
