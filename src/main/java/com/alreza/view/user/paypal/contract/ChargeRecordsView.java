/*
 * View contract for a screen that receives a list of charge records or is told that the network
 * failed.
 */
package com.alreza.view.user.paypal.contract;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.ChargeRecord;

import java.util.List;

/**
 * 充值 view
 */
public interface ChargeRecordsView extends BaseView {

  void showRecords(List<ChargeRecord> records);

  void showNetworkError();
}
