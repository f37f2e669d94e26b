/*
 * Payment-success screen. start logs analytics and packs the recharge bean, the payment flags and
 * the shown amount into extras, and initData reads them back to fill the time, payment method,
 * balance, coin and money rows. On first creation initData also adds the coins to the locally
 * stored user profile and posts a ReportEvent on RxBus. The restored flag set in initLayout tells
 * initData whether the screen is being recreated. No presenter is used.
 */
package com.alreza.view.user.paypal.ui;

import android.app.Activity;
import android.os.Bundle;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.TimeUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.event.ReportEvent;
import com.alreza.bean.resp.RechargeBean;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.widget.PaySuccessCommonView;
import com.kw.rxbus.RxBus;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class PaySuccessActivity extends TopCompatActivity {

  private static final String KEY_IS_ALI = "IS_AL";
  private static final String KEY_IS_WALLET = "IS_WALLET";
  private static final String KEY_SHOW_MONEY = "SHOW_MONEY";
  private static final String KEY_BEAN = "ERCHARGE_BEAN";

  private RechargeBean rechargeBean;
  private boolean isAli, isWallet;
  private double amount;
  private boolean restored;

  public static void start(Activity activity, RechargeBean bean, boolean isAli, boolean isWallet, double showMoney) {
    AnalyticsLogger.logEventWithParam("60005", "Result", isAli ? DensityUtils.getString(R.string.alipay_successful_payment) : DensityUtils.getString(R.string.weChat_payment_success));
    // A pending key, if set, is logged once and then reset to empty, so later successes do not log
    // it again.
    if (ObjectUtils.isNotEmpty(DollApplication.pendingKey)) {
      AnalyticsLogger.logEventWithParam("27011", "game name", DollApplication.pendingKey);
      DollApplication.pendingKey = "";
    }
    Bundle bundle = new Bundle();
    bundle.putSerializable(KEY_BEAN, bean);
    bundle.putBoolean(KEY_IS_ALI, isAli);
    bundle.putBoolean(KEY_IS_WALLET, isWallet);
    bundle.putDouble(KEY_SHOW_MONEY, showMoney);
    ActivityLauncher.start(activity, PaySuccessActivity.class, bundle, false);
  }

  /**
   * Each key is read only when present, so missing flags stay false and a missing bean stays null;
   * a missing amount becomes 0.
   */
  private void readExtras() {
    Bundle extras = getIntent().getExtras();
    if (ObjectUtils.isNotNull(extras)) {
      if (extras.containsKey(KEY_BEAN)) {
        rechargeBean = (RechargeBean) extras.getSerializable(KEY_BEAN);
      }

      if (extras.containsKey(KEY_IS_ALI)) {
        isAli = extras.getBoolean(KEY_IS_ALI);
      }

      if (extras.containsKey(KEY_IS_WALLET)) {
        isWallet = extras.getBoolean(KEY_IS_WALLET);
      }
      amount = extras.getDouble(KEY_SHOW_MONEY, 0);
    }
  }

  @Override
  protected BasePresenter2 createPresenter() {
    // No presenter: the screen works only from its extras and the stored profile.
    return null;
  }

  @Override
  protected void initLayout(Bundle savedInstanceState) {
    // A non-null saved state means the screen is being recreated, and initData then skips the coin
    // credit and the ReportEvent.
    restored = savedInstanceState != null;
    setContentView(R.layout.activity_pay_success);
  }

  @Override
  protected void initView() {
    setTitleRes(R.string.wechat_pay_succ);
    setLeftIcon(R.drawable.nav_back);
    setRightTextRes(R.string.complete);
  }

  @Override
  protected void initData() {
    readExtras();
    ((PaySuccessCommonView) findViewById(R.id.pcv_time)).setTitle(R.string.pay_time);
    ((PaySuccessCommonView) findViewById(R.id.pcv_time)).setTitleTwo(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));

    ((PaySuccessCommonView) findViewById(R.id.pcv_pay)).setTitle(R.string.pay_payment);
    // The wallet flag wins over the Alipay flag; with neither set, the WeChat label is shown.
    if (!isWallet) {
      ((PaySuccessCommonView) findViewById(R.id.pcv_pay)).setTitleTwo(isAli ? R.string.select_ali : R.string.select_pay_wechat);
    } else {
      ((PaySuccessCommonView) findViewById(R.id.pcv_pay)).setTitleTwo(R.string.qq_wallet);
    }

    UserProfile profile = AppSettings.getUserData();

    // Without both a profile and a bean, only the time and payment rows are filled.
    if (ObjectUtils.isNotNull(profile) && ObjectUtils.isNotNull(rechargeBean)) {
      // The purchased coins plus the bonus coins are added to the locally stored balance. Example:
      // 100 + 50 + 10 = 160.
      // This is done only on first creation, not when the screen is recreated.
      if (!restored) {
        profile.setCoin(profile.getCoin() + rechargeBean.getCoin() + rechargeBean.getSend());
        AppSettings.setUserData(profile);

        RxBus.getInstance().post(new ReportEvent());
      }

      ((PaySuccessCommonView) findViewById(R.id.pcv_cur)).setTitle(R.string.all_doll);
      ((PaySuccessCommonView) findViewById(R.id.pcv_cur)).setTitleTwoColor(profile.getCoin() + "", R.color.coin_fail);

      ((PaySuccessCommonView) findViewById(R.id.pcv_coin)).setTitle(R.string.pay_num);
      ((PaySuccessCommonView) findViewById(R.id.pcv_coin)).setTitleTwo(getString(R.string.pay_money_send, rechargeBean.getCoin(), rechargeBean.getRk()));

      ((PaySuccessCommonView) findViewById(R.id.pcv_money)).setTitle(R.string.pay_money);
      // Formats to at most one decimal, cut toward negative infinity: 12.99 becomes 12.9 and 6.0
      // becomes 6. An amount of 0 means none was passed, so the bean's cost is shown instead.
      DecimalFormat df = new DecimalFormat("#.#");
      df.setRoundingMode(RoundingMode.FLOOR);
      ((PaySuccessCommonView) findViewById(R.id.pcv_money)).setTitleTwo(getString(R.string.show_money, df.format((0 == amount) ? rechargeBean.getCost() : amount)));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the bean reference once the screen is destroyed.
    rechargeBean = null;
  }
}
