/*
 * Callback contract through which a presenter reports loading a charge-record list as success or
 * failure.
 */
package com.alreza.view.user.paypal.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.ChargeRecord;

import java.util.List;

public interface PayChargeView extends BaseView {
    void getItemSucc(List<ChargeRecord> list);
    void getItemFail();
}
