/*
 * Callbacks ApplyActivity implements for apply results, the loaded address, errors with a code,
 * and loading. There, onPrepare is empty.
 */
package com.alreza.view.user.order.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.AddressBean;

public interface ApplyView extends BaseView {
    void showApplySuccess(String tip);

    void onEvent(AddressBean address);

    void showApplyError(int code, String tip);

    void onPrepare();

    void showLoading();
}
