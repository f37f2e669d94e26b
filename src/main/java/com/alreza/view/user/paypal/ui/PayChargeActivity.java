/*
 * Screen that loads charge records through a RechargeItemPresenter and switches between a loading
 * state, a loaded state and a network-error state with a retry button. initData starts the first
 * load. A network error swaps in the no-network icon, text and retry button, and pressing that
 * button hides them again, restarts the animation and repeats the load.
 */
package com.alreza.view.user.paypal.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.ActivityLauncher;
import com.alreza.R;
import com.alreza.basics.ui.ShareTopLoadingCompatActivity;
import com.alreza.bean.resp.ChargeRecord;
import com.alreza.view.user.paypal.contract.ChargeRecordsView;
import com.alreza.view.user.paypal.presenter.RechargeItemPresenter;

import java.util.List;

public class PayChargeActivity extends ShareTopLoadingCompatActivity implements ChargeRecordsView {

  public static void start(Activity activity) {
    ActivityLauncher.start(activity, PayChargeActivity.class, null, false);
  }

  /**
   * Returns the presenter from createPresenter; the casts in onConfirmClick and initData depend on
   * it being a RechargeItemPresenter.
   */
  protected BasePresenter2 initPresenter() {
    return createPresenter();
  }

  protected RechargeItemPresenter createPresenter() {
    return new RechargeItemPresenter();
  }

  @Override
  protected void initLayout(Bundle savedInstanceState) {
    setContentView(R.layout.activity_pay_charge);
  }

  @Override
  protected void initView() {
    setTitleRes(R.string.generation_of_charge);
    setLeftIcon(R.drawable.nav_back);
  }

  @Override
  public void showNetworkError() {
    ToastUtils.show(R.string.no_network);

    hideLoading();
    showLoadingComplete();
    setLoadingIcon(R.drawable.no_net);
    setLoadingTextRes(R.string.no_network_new_load);
    setConfirmButtonTextRes(R.string.go_new_load);
  }

  @Override
  protected void onConfirmClick(View view) {
    startAnimation();
    hideLoadingComplete();
    hideLoadingIcon();
    hideLoadingText();
    hideConfirmButton();
    ((RechargeItemPresenter) getPresenter()).loadData();
  }

  /**
   * The records are not displayed here; their arrival only ends the loading state.
   */
  @Override
  public void showRecords(List<ChargeRecord> records) {
    hideLoading();
  }

  @Override
  protected void initData() {
    ((RechargeItemPresenter) getPresenter()).loadData();
  }
}
