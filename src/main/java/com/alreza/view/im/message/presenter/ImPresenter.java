/*
 * Empty presenter for ImView, which ImFragment creates as its presenter.
 */
package com.alreza.view.im.message.presenter;

import com.core.lib.base.mvp.BasePresenter;
import com.alreza.view.im.message.view.ImView;

public class ImPresenter extends BasePresenter<ImView> {

}
