package com.alreza.view.im.presenter;

import com.core.lib.base.presenter.BasePresenter;
import com.alreza.view.im.search.SearchView;

public class MessageBasePresenter extends BasePresenter<SearchView> {
}
