package com.alreza.basics.bean;

import com.core.lib.base.mvp.AppPresenter;

public abstract class ImListPresenter<T extends ImListView> extends AppPresenter<T> {
}
