/*
 * Callbacks for a detail screen: the loaded item, an exchange error or success, and a network
 * failure.
 */
package com.alreza.view.mall.callback;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.MallItem;

public interface MallDetailView extends BaseView {
    void showMallItem(MallItem mallItem);

    void showError(String error);

    void onExchangeSucceeded();

    void onNetworkError();
}
