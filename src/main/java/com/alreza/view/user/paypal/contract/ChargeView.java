/*
 * View contract for the charge flow, through which a presenter reports counts, created orders for
 * regular and QQ wallet payment, payment failures, errors and loading states. The loading callback
 * comes in two forms, one with a string resource message and one without.
 */
package com.alreza.view.user.paypal.contract;

import android.support.annotation.StringRes;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.PayInfoResp;
import com.alreza.bean.resp.QQWalletOrderResp;

/**
 * 充值 view
 */
public interface ChargeView extends BaseView {

  void showCount(int count);

  void showCoinNum(int count);

  void onOrderPayCreated(PayInfoResp resp);

  void showLoading(@StringRes int resId);

  void onChargeOrderCreated(PayInfoResp payInfoResp);

  void onChargeFailed(String orderNo);

  void onQQWalletOrderCreated(QQWalletOrderResp resp);

  void onQQWalletPayFailed(String url);

  void onOrderPayFailed(String message);

  void showError(String error);

  void showLoading();
}
