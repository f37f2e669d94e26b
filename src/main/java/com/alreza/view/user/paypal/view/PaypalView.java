/*
 * Callbacks a presenter uses to report payment outcomes to the screen; most requests pair a
 * success method carrying the response with a failure method carrying error text.
 */
package com.alreza.view.user.paypal.view;

import android.support.annotation.StringRes;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.PayInfoResp;
import com.alreza.bean.resp.QQWalletOrderResp;

public interface PaypalView extends BaseView {
    void getQqPaySucc(QQWalletOrderResp qqPayBean);
    void getQqPayFail(String errInfo);

    void getPaySucc(PayInfoResp payBean);
    void getPayFail(String errInfo);

    void payExchangeSucc(PayInfoResp payBean);
    void payExchangeFail(String errInfo);

    void getRedCount(int count);
    void getRedCourier(int courier);

    void validationSucc();
    void validationFail(String errInfo);

    /**
     * Takes a string resource id, as the StringRes annotation enforces, rather than literal text.
     */
    void startPay(@StringRes int tipRes);
}
