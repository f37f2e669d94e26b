/*
 * Callbacks marking a request's start, then its success message or error text.
 */
package com.alreza.view.user.question.view;

import com.core.lib.base.mvp.BaseView;

public interface ComplaintView extends BaseView {
    void startTip();
    void tipSucc(String msg);
    void tipFail(String err);
}
