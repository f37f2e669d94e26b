/*
 * Presenter bound to a SearchView that adds nothing to its base class.
 */
package com.alreza.view.im.presenter;

import com.core.lib.base.mvp.BasePresenter;
import com.alreza.view.im.search.SearchView;

public class MessageBasePresenter extends BasePresenter<SearchView> {
}
