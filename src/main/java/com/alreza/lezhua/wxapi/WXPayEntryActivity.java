/*
 * Payment screen for three kinds of order: a recharge, a mall exchange or the mailing of dolls.
 * readIntentExtras picks payMode from the launch extras, and initData builds that mode's views and
 * asks PaymentPresenter for usable coupons. The bottom button sends the order to the presenter.
 * Its ChargeView callbacks return signed order data, which startAliPay, startWeChatPay or
 * startQqPay hand to the Alipay, WeChat or QQ wallet SDK. Results come back through the PayTask
 * callback, onResp or onOpenResponse. Success runs the no-argument showLoading, which routes per
 * mode and finishes the activity; a failure opens a retry dialog that resubmits the same order.
 */
package com.alreza.lezhua.wxapi;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.KeyboardUtil;
import com.alreza.app.AppSettings;
import com.alreza.app.ServerApi;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.ShareTopCompatActivity;
import com.alreza.bean.event.AddressEvent;
import com.alreza.bean.event.CouponsEvent;
import com.alreza.bean.event.FriendEvent;
import com.alreza.bean.resp.AlipayResult;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.HomeData;
import com.alreza.bean.resp.LinkBean;
import com.alreza.bean.resp.MallItem;
import com.alreza.bean.resp.PayInfoResp;
import com.alreza.bean.resp.QQWalletOrderResp;
import com.alreza.bean.resp.RechargeBean;
import com.alreza.common.callback.TaskCallback;
import com.alreza.common.dialog.ProgressDialog;
import com.alreza.common.dialog.SelectDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.HtmlImageHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.RxStreamHelper;
import com.alreza.common.widget.PayCommonView;
import com.alreza.lezhua.R;
import com.alreza.view.user.information.ui.UserListActivity;
import com.alreza.view.user.paypal.contract.ChargeView;
import com.alreza.view.user.paypal.presenter.PaymentPresenter;
import com.alreza.view.user.paypal.ui.PaySuccessActivity;
import com.kw.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import io.reactivex.FlowableEmitter;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The WeChat SDK delivers pay results only to a class named WXPayEntryActivity in the app's wxapi
 * package. That is why this screen lives here and implements IWXAPIEventHandler, next to the QQ
 * wallet IOpenApiListener.
 */
public class WXPayEntryActivity extends ShareTopCompatActivity implements View.OnClickListener, ChargeView, IWXAPIEventHandler, IOpenApiListener {
    public final static int TYPE_RECHARGE = 0;
    public final static int TYPE_MALL = 1;
    public final static int TYPE_DOLL = 2;
    private static final String ALIPAY_SUCCESS_CODE = "9000";
    private static final String ALIPAY_CANCEL_CODE = "6001";
    /**
     * Converted from 15 dp to pixels once, at class load. It is the target size passed to
     * HtmlImageHelper.fromHtmlScaled for the mall product name.
     */
    private static final float MALL_NAME_TEXT_SIZE = DensityUtils.dpToPx(15.0F);
    private PayCommonView wechatPayView, aliPayView, qqPayView;
    private TextView voucherText, voucherTextCourier, moneyText, moneyTextCourier, preferentialText, preferentialTextCourier;
    /**
     * Number of usable coupons reported by the presenter. Zero shows the grey "none available"
     * text.
     */
    private int voucherCount = 0;
    /**
     * -1 means no coupon is selected. This id goes to the presenter with recharge and doll orders.
     */
    private int couponId = -1;
    private int payMode = 0;//0为充值，1为兑换，2为邮寄
    /**
     * Amount taken off by the selected coupon, subtracted from the displayed price.
     */
    private double discount = 0;
    /**
     * WeChat is the choice when both flags are false. isQqPay is checked before isAliPay when an
     * order is sent.
     */
    private boolean isAliPay = true, isQqPay = false;
    private IWXAPI wxApi;
    private SelectDialog retryDialog;
    private ProgressDialog loadingDialog;
    private DecimalFormat priceFormat;
    private RechargeBean rechargeBean;
    private HomeData priceBean;
    private MallItem mallBean;
    private List<Integer> dollIds = new ArrayList<>();
    private List<DollBean> dollBeans;
    private String activityId;
    private IOpenApi qqApi;
    /**
     * Last order handed to Alipay or WeChat. onPayCancelled reads its order id to cancel that
     * order.
     */
    private PayInfoResp payInfo;
    /**
     * Result map from PayTask.payV2, written in the stream's subscribe and read in its onComplete.
     */
    private Map<String, String> payResult;

    @Override
    protected BasePresenter2 createPresenter() {
        // Every getPresenter() cast to PaymentPresenter in this class relies on this factory.
        return createPayPresenter();
    }

    /**
     * ERCHARGE_BEAN: 充值
     * DOLL_ID, MALL_BEAN: 兑换商城
     * DOLL_BEAN: 邮寄
     */
    private void readIntentExtras() {
        // payMode stays TYPE_RECHARGE unless DOLL_ID or DOLL_BEAN is present. If both are present,
        // DOLL_BEAN is checked last and wins with TYPE_DOLL.
        Bundle bundle = getIntent().getExtras();
        if (ObjectUtils.isNotNull(bundle)) {
            if (bundle.containsKey("ERCHARGE_BEAN")) {
                rechargeBean = (RechargeBean) bundle.getSerializable("ERCHARGE_BEAN");
            }
            if (bundle.containsKey("DOLL_ID")) {
                payMode = TYPE_MALL;
                dollIds = (List<Integer>) bundle.getSerializable("DOLL_ID");
            }
            if (bundle.containsKey("MALL_BEAN")) {
                mallBean = (MallItem) bundle.getSerializable("MALL_BEAN");
            }
            if (bundle.containsKey("DOLL_BEAN")) {
                payMode = TYPE_DOLL;
                dollBeans = (List<DollBean>) bundle.getSerializable("DOLL_BEAN");
            }
            // Defaults to an empty string when no activity id was passed.
            activityId = bundle.getString("A_ID", "");
        }
    }

    protected PaymentPresenter createPayPresenter() {
        return new PaymentPresenter();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_paypal);
        wxApi = WXAPIFactory.createWXAPI(WXPayEntryActivity.this, getString(R.string.wechat_id));
        wxApi.handleIntent(getIntent(), this);
        qqApi = OpenApiFactory.getInstance(WXPayEntryActivity.this, getResources().getString(R.string.qq_wallet_appid));
        qqApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        qqApi.handleIntent(intent, this);

    }

    @Override
    protected void initView() {
        setLeftIcon(R.drawable.nav_back);
        findViewById(R.id.rl_select_red).setOnClickListener(this);
        findViewById(R.id.rl_select_red_courier).setOnClickListener(this);
        voucherText = (TextView) findView(R.id.tv_use_vouchers);
        voucherTextCourier = (TextView) findView(R.id.tv_use_vouchers_courier);
        moneyText = (TextView) findView(R.id.tv_has_money);
        moneyTextCourier = (TextView) findView(R.id.tv_has_money_courier);
        preferentialText = (TextView) findView(R.id.tv_preferential);
        preferentialTextCourier = (TextView) findView(R.id.tv_preferential_courier);
    }

    /**
     * 设置邮寄的价格显示
     */
    private void refreshCourierPrice() {
        // priceBean is set only in doll mode, so in the other modes this method does nothing.
        if (!ObjectUtils.isNull(priceBean)) {
            // Clamped at zero so a coupon worth more than the price never shows a negative amount.
            // Example: price 10 with discount 12 gives -2, which becomes 0 and is shown as "0.0".
            double cost = priceBean.getPar() - discount;
            if (cost < 0) {
                cost = 0;
            }
            setButtonText(getString(R.string.show_money_recharge, priceFormat.format(cost)));
            moneyTextCourier.setText(getString(R.string.show_calc, priceFormat.format(cost)));
            preferentialTextCourier.setText(getString(R.string.is_has_vouchers, discount + ""));
            // With no usable coupons the row is greyed. Otherwise it shows the count until a
            // coupon is picked, then the discount.
            if (voucherCount == 0) {
                voucherTextCourier.setTextColor(getResources().getColor(R.color.clear_cache));
                voucherTextCourier.setText(R.string.no_use);
            } else {
                voucherTextCourier.setTextColor(getResources().getColor(R.color.colorAccent));
                if (0 == discount) {
                    voucherTextCourier.setText(getString(R.string.has_use, voucherCount));
                } else {
                    voucherTextCourier.setText(getString(R.string.is_has_vouchers_use, discount + ""));
                }
            }
        }
    }

    /**
     * 设置充值的价格
     */
    private void refreshRechargePrice() {
        // Without the recharge bean, as in mall or doll mode, this method does nothing.
        if (!ObjectUtils.isNull(rechargeBean)) {
            // priceFormat floors to one decimal. Example: cost 30 with discount 0.05 gives 29.95,
            // shown as "29.9".
            setButtonText(getString(R.string.show_money_recharge, priceFormat.format(rechargeBean.getCost() - discount)));
            moneyText.setText(getString(R.string.show_calc, priceFormat.format(rechargeBean.getCost() - discount)));
            preferentialText.setText(getString(R.string.is_has_vouchers, discount + ""));
            if (voucherCount == 0) {
                voucherText.setTextColor(getResources().getColor(R.color.clear_cache));
                voucherText.setText(R.string.no_use);
            } else {
                voucherText.setTextColor(getResources().getColor(R.color.colorAccent));
                if (0 == discount) {
                    voucherText.setText(getString(R.string.has_use, voucherCount));
                } else {
                    voucherText.setText(getString(R.string.is_has_vouchers_use, discount + ""));
                }
            }

        }
    }

    @Override
    protected void initData() {
        // Must run first, because payMode and the beans it sets decide the switch below.
        readIntentExtras();
        // Created before any refresh method runs, since those methods format prices with it. FLOOR
        // rounding means 9.99 is shown as "9.9".
        priceFormat = new DecimalFormat("0.0");
        priceFormat.setRoundingMode(RoundingMode.FLOOR);
        wechatPayView = (PayCommonView) findViewById(R.id.tv_show_paypal);
        wechatPayView.setTitlePayRes(R.string.select_pay_wechat, R.drawable.paypal_wechat);
        wechatPayView.hideArrow();
        wechatPayView.setOnClickListener(this);
        aliPayView = (PayCommonView) findViewById(R.id.tv_show_ali);
        aliPayView.setTitlePayRes(R.string.select_pay_ali, R.drawable.select_pay_alipay);
        aliPayView.showShortIcon();
        aliPayView.showArrow();
        aliPayView.setOnClickListener(this);
        qqPayView = (PayCommonView) findViewById(R.id.tv_show_qqpay);
        qqPayView.setTitlePayRes(R.string.qq_wallet, R.drawable.qq_purse_recharge);
        qqPayView.showShortIcon();
        qqPayView.hideArrow();
        qqPayView.setOnClickListener(this);
        // Each mode shows only its own section among ll_pay_doll_coin, ll_exchange and
        // ll_delivery, and hides the other two.
        switch (payMode) {
            case TYPE_RECHARGE://充值
                if (ObjectUtils.isNotNull(rechargeBean)) {
                    setButtonText(getString(R.string.show_money_recharge, priceFormat.format(rechargeBean.getCost())));
                    findViewById(R.id.ll_pay_doll_coin).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_exchange).setVisibility(View.GONE);
                    findViewById(R.id.ll_delivery).setVisibility(View.GONE);
                    // discount is still 0 here, so the labels match the full cost until a coupon
                    // event or voucher count arrives.
                    refreshRechargePrice();
                    ((PayCommonView) findViewById(R.id.tv_show_coin)).setTitle(rechargeBean.getCoin() + "");
                    ((PayCommonView) findViewById(R.id.tv_show_coin)).setTitleOne(rechargeBean.getRk());
                    ((PayCommonView) findViewById(R.id.tv_show_coin)).setAction(getString(R.string.show_money, priceFormat.format(rechargeBean.getCost())));
                    ((PaymentPresenter) getPresenter()).loadAvailablePack(rechargeBean.getCost());
                    // The scaled drawable bounds are required because setCompoundDrawables, unlike
                    // setCompoundDrawablesWithIntrinsicBounds, draws nothing without them.
                    wechatPayView.showShortIcon();
                    Drawable drawable = getResources().getDrawable(R.drawable.doll_charge_small);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) findViewById(R.id.tv_charge_content)).setCompoundDrawables(drawable, null, null, null);
                    ((TextView) findViewById(R.id.tv_charge_content)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    ((TextView) findViewById(R.id.tv_charge_content_no)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                    // The share entry is wired up only in recharge mode; its click is handled in
                    // onClick under tv_show_charge.
                    findViewById(R.id.tv_show_charge).setOnClickListener(this);
                    findViewById(R.id.tv_show_charge).setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_MALL://兑换商城
                setTitleRes(R.string.exchange);
                findViewById(R.id.ll_pay_doll_coin).setVisibility(View.GONE);
                findViewById(R.id.ll_exchange).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_delivery).setVisibility(View.GONE);
                showExchangeMall();
                setButtonTextRes(R.string.shop_pay);
                wechatPayView.showLongIcon();
                break;
            case TYPE_DOLL:
                setTitleRes(R.string.select_pay);
                // The doll-mailing price comes from the stored app config rather than the intent.
                // If there is none, the mode's views are left unset.
                priceBean = AppSettings.getConfig();
                if (ObjectUtils.isNotNull(priceBean)) {
                    setButtonText(getString(R.string.show_money_recharge, priceFormat.format(priceBean.getPar())));
                    findViewById(R.id.ll_pay_doll_coin).setVisibility(View.GONE);
                    findViewById(R.id.ll_exchange).setVisibility(View.GONE);
                    findViewById(R.id.ll_delivery).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_single_money)).setText(getString(R.string.show_money, priceFormat.format(priceBean.getPar())));
                    // Mall mode makes no presenter request here, so no coupon count arrives for
                    // it.
                    refreshCourierPrice();
                    ((PaymentPresenter) getPresenter()).loadAvailablePost();
                    wechatPayView.showLongIcon();
                }
                break;
        }
        showButton();
        subscribeRxBus();
    }

    /**
     * 显示兑换商城的指定商品
     */
    private void showExchangeMall() {
        // With no mall bean in the extras, the exchange section keeps its layout defaults.
        if (!ObjectUtils.isNull(mallBean)) {
            ImageLoader.loadSmallImage(this, mallBean.getIg(), (ImageView) findViewById(R.id.iv_mall_bg));
            showMallName(mallBean.getNm(), R.drawable.mall_new_good);
            // With no gift ids selected, the whole doll row and its add button are hidden.
            // Otherwise the row shows the product's count and how many ids were chosen.
            if (ObjectUtils.isEmpty(dollIds)) {
                findViewById(R.id.rl_doll).setVisibility(View.GONE);
                findViewById(R.id.ic_rl_doll).setVisibility(View.GONE);
                findViewById(R.id.tv_doll_num).setVisibility(View.GONE);
                findViewById(R.id.tv_doll_name).setVisibility(View.GONE);
                findViewById(R.id.tv_mall_add).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tv_doll_num).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_doll_name).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_doll).setVisibility(View.VISIBLE);
                findViewById(R.id.ic_rl_doll).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_mall_add).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_doll_num)).setText(mallBean.getDc() + "");
                ((TextView) findViewById(R.id.tv_select_doll)).setText(getString(R.string.how_to_num_doll_no, dollIds.size()));
            }
            ((TextView) findViewById(R.id.tv_exchange_money)).setText(getString(R.string.show_calc, priceFormat.format(mallBean.getCa())));
            ((TextView) findViewById(R.id.tv_money_num)).setText(priceFormat.format(mallBean.getCa()));
            // The old-price label is always hidden in this view.
            findViewById(R.id.tv_money_num_old).setVisibility(View.GONE);
        }
    }

    private void showMallName(String name, @DrawableRes int iconId) {
        // Builds HTML from a string resource holding the icon resource id and the name. It passes
        // the view's current text size and MALL_NAME_TEXT_SIZE so the inline icon is sized to the
        // text.
        Spanned spannable = HtmlImageHelper.fromHtmlScaled(this, getString(R.string.show_mall_good_name, iconId, name),
                ((TextView) findViewById(R.id.tv_mall_name)).getTextSize(), MALL_NAME_TEXT_SIZE);
        ((TextView) findViewById(R.id.tv_mall_name)).setText(spannable);
    }

    @Override
    protected void onEvent(BaseEvent event) {
        // A CouponsEvent with no bean clears the coupon; a present bean applies it, as long as it
        // passes the threshold check.
        if (event instanceof CouponsEvent) {
            CouponsEvent couponsEvent = (CouponsEvent) event;
            if (ObjectUtils.isNull(couponsEvent.getCouponsBean())) {
                discount = 0;
                couponId = -1;
            } else {
                // Only applies when a recharge bean exists. A coupon whose threshold getLt() is
                // above the recharge cost is refused and the previous choice is kept. Example:
                // cost 30 with threshold 50 shows a toast and returns.
                if (!ObjectUtils.isNull(rechargeBean) && !(rechargeBean.getCost() >= couponsEvent.getCouponsBean().getLt())) {
                    ToastUtils.showRes(R.string.not_meet_the_requirement);
                    return;
                }
                discount = couponsEvent.getCouponsBean().getDd();
                couponId = couponsEvent.getCouponsBean().getId();
            }
            // Both refreshes are called, but each one does nothing unless its own bean is set, so
            // only the current mode redraws.
            refreshRechargePrice();
            refreshCourierPrice();
        }
    }


    @Override
    public void showCoinNum(int num) {
        // Stores the usable count and redraws the recharge price row.
        voucherCount = num;
        refreshRechargePrice();
    }

    @Override
    public void showCount(int num) {
        // Same as showCoinNum, but redraws the courier price row used in doll mode.
        voucherCount = num;
        refreshCourierPrice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_red_courier:
                // The courier coupon list opens without a cost filter, while the recharge list
                // below is passed the recharge cost.
                UserListActivity.startWithType(this, UserListActivity.TYPE_COUPONS);
                break;
            case R.id.rl_select_red:
                if (ObjectUtils.isNotNull(rechargeBean)) {
                    UserListActivity.startWithRedSelect(this, UserListActivity.TYPE_COUPONS, rechargeBean.getCost());
                }
                break;
            case R.id.tv_show_ali:
                isAliPay = true;
                isQqPay = false;
                wechatPayView.hideArrow();
                aliPayView.showArrow();
                qqPayView.hideArrow();
                break;
            case R.id.tv_show_paypal:
                isAliPay = false;
                isQqPay = false;
                wechatPayView.showArrow();
                aliPayView.hideArrow();
                qqPayView.hideArrow();
                break;
            case R.id.tv_show_qqpay:
                // isAliPay is left as it was. The QQ path is still taken because isQqPay is
                // checked first wherever an order is sent.
                isQqPay = true;
                wechatPayView.hideArrow();
                aliPayView.hideArrow();
                qqPayView.showArrow();
                break;
            case R.id.tv_show_charge:
                LinkBean shareBean = AppSettings.getShare();
                if (ObjectUtils.isNotNull(shareBean) && ObjectUtils.isNotNull(rechargeBean)) {
                    // The recharge id is appended to the share link as an rid query parameter.
                    shareContent(shareBean.getFpslv2("&rid=" + rechargeBean.getId()), shareBean.getFpstv2(), shareBean.getFpscv2(), shareBean.getFpsiv2(), 4);
                }
                AnalyticsLogger.logEventWithParam("60005", "Paymethod", DensityUtils.getString(R.string.pay_fixed));
                break;
        }

    }

    @Override
    protected void onButtonClick(View v) {
        // Disabled so repeated taps cannot send duplicate orders. The failure and result callbacks
        // turn it back on.
        setButtonClickable(false);
        // The view argument is unused, which lets the retry dialog call this with null and
        // resubmit the current mode's order.
        switch (payMode) {
            case TYPE_RECHARGE:
                if (ObjectUtils.isNotNull(rechargeBean)) {
                    if (!isQqPay) {
                        ((PaymentPresenter) getPresenter()).payOrder(rechargeBean.getId(), isAliPay, couponId);
                    } else {
                        ((PaymentPresenter) getPresenter()).payByQQWallet(rechargeBean.getId(), couponId);
                    }
                }
                break;
            case TYPE_MALL:
                //兑换
                if (ObjectUtils.isNotNull(mallBean)) {
                    if (!isQqPay) {
                        ((PaymentPresenter) getPresenter()).exchange(mallBean.getId(), dollIds, isAliPay);
                    } else {
                        ((PaymentPresenter) getPresenter()).exchangeByQQWallet(mallBean.getId(), dollIds);
                    }
                }
                break;
            case TYPE_DOLL:
                if (!isQqPay) {
                    ((PaymentPresenter) getPresenter()).dollPack(activityId, dollBeans, isAliPay, couponId);
                } else {
                    ((PaymentPresenter) getPresenter()).dollPackByQQWallet(activityId, dollBeans, couponId);
                }
                break;
        }

    }

    @Override
    public void showLoading(@StringRes int messageRes) {
        // When WeChat is the chosen method and the WeChat app is missing, only a toast is shown
        // and no loading dialog opens.
        if (!isAliPay && !wxApi.isWXAppInstalled()) {
            ToastUtils.showRes(R.string.text_no_install_weixin);
            return;
        }
        loadingDialog = DialogHelper.showDialogRes(this, loadingDialog, messageRes);
    }

    @Override
    public void showLoading() {
        // No-argument success path: it refreshes user info, then runs per-mode follow-ups and
        // finishes the activity.
        ServerApi.fetchUserInfo(true);
        switch (payMode) {
            case TYPE_RECHARGE:
                if (isQqPay) {
                    AnalyticsLogger.logEventWithParam("60006", "Result", getString(R.string.qq_wallet_recharge_succ));
                }
                // The success screen gets the amount actually paid. Example: cost 30 with discount
                // 5 passes 25.
                PaySuccessActivity.start(this, rechargeBean, isAliPay, isQqPay, rechargeBean.getCost() - discount);
                break;
            case TYPE_MALL:
                if (isQqPay) {
                    AnalyticsLogger.logEventWithParam("12014", "Result", getString(R.string.qq_wallet_pay_succ));
                }
                UserListActivity.startWithType(this, UserListActivity.TYPE_MY_DOLL);
                RxBus.getInstance().post(new FriendEvent());
                break;
            case TYPE_DOLL:
                if (isQqPay) {
                    AnalyticsLogger.logEventWithParam("12014", "Result", getString(R.string.qq_wallet_pay_succ));
                }
                RxBus.getInstance().post(new AddressEvent(4));
                AnalyticsLogger.logEventWithParam("12014", "Result", isAliPay ? DensityUtils.getString(R.string.alipay_successful_payment) : DensityUtils.getString(R.string.weChat_payment_success));


                break;
        }
        // Closes the payment screen in every mode once its follow-up has been launched or posted.
        finish();
    }

    @Override
    public void showError(String error) {
        // Re-enables the button, clears the loading dialog and offers a retry.
        setButtonClickable(true);
        DialogHelper.dismissDialog(loadingDialog);
        showPayFailDialog();
    }

    @Override
    public void onChargeOrderCreated(PayInfoResp data) {
        DialogHelper.dismissDialog(loadingDialog);
        if (!ObjectUtils.isNull(data)) {
            // Recharge orders choose Alipay or WeChat only from isAliPay; QQ wallet orders come
            // back through onQQWalletOrderCreated.
            if (isAliPay) {
                startAliPay(data);
            } else {
                startWeChatPay(data);
            }
        }
    }

    /**
     * 支付宝的支付
     */
    private void startAliPay(PayInfoResp data) {
        // Stored in the field so the task callback and onPayCancelled can read this order.
        payInfo = data;
        new RxStreamHelper<>().subscribeWithCallback(new TaskCallback() {
            @Override
            public void subscribe(FlowableEmitter emitter) throws Exception {
                if (ObjectUtils.isNotNull(payInfo)) {
                    PayTask alipay = new PayTask(WXPayEntryActivity.this);
                    // payV2 blocks until the Alipay flow returns. Its result map is kept for
                    // onComplete to read.
                    payResult = alipay.payV2(payInfo.getBody(), true);
                }
                emitter.onComplete();
            }

            @Override
            public void onComplete() {
                setButtonClickable(true);
                // An empty or missing result map counts as a failure.
                if (ObjectUtils.isNotEmpty(payResult)) {
                    AlipayResult aliResult = new AlipayResult(payResult);
                    String resultStatus = aliResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, ALIPAY_SUCCESS_CODE)) {
                        showLoading();
                    } else {
                        // A cancel also cancels the server order where that applies, and then
                        // shows the same retry dialog as any other failure.
                        if (TextUtils.equals(resultStatus, ALIPAY_CANCEL_CODE)) {
                            onPayCancelled();
                        }
                        showPayFailDialog();
                    }
                } else {
                    showPayFailDialog();
                }

            }
        });
    }

    /**
     * 支付取消
     */
    private void onPayCancelled() {
        // Recharge orders are never cancelled on the server; mall and doll orders are cancelled by
        // their order id, together with the current mode.
        if (!ObjectUtils.isNull(payInfo) && payMode != TYPE_RECHARGE) {
            ((PaymentPresenter) getPresenter()).cancelOrder(payInfo.getoId(), payMode);
        }
    }

    /**
     * 启动微信的支付窗口
     */
    private void startWeChatPay(PayInfoResp data) {
        payInfo = data;
        // Every field except appId comes from the server's prepay response and is passed as-is.
        // sendReq hands the request to the WeChat app, and its answer returns through handleIntent
        // to onResp.
        PayReq request = new PayReq();
        request.appId = getString(R.string.wechat_id);
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        request.packageValue = data.getPk();
        request.sign = data.getSign();
        wxApi.sendReq(request);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }


    @Override
    public void onOrderPayFailed(String error) {
        setButtonClickable(true);
        DialogHelper.dismissDialog(loadingDialog);
        ToastUtils.show(error);
    }


    @Override
    public void onBackKey(int keyCode, KeyEvent event) {
        KeyboardUtil.hideKeyboard(this);
        super.onBackKey(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rechargeBean = null;
        payInfo = null;
        wxApi = null;
        DialogHelper.dismissIfShowing(loadingDialog);
        DialogHelper.dismissIfShowing(retryDialog);
    }

    @Override
    public void onOrderPayCreated(PayInfoResp data) {
        DialogHelper.dismissDialog(loadingDialog);
        if (!ObjectUtils.isNull(data)) {
            // A getRe() value of 1 means payment is still due. Any other value is treated as
            // already completed, which goes straight to the success path with an exchange-done
            // toast.
            if (1 == data.getRe()) {
                if (isAliPay) {
                    startAliPay(data);
                } else {
                    startWeChatPay(data);
                }
            } else {
                showLoading();
                ToastUtils.showRes(R.string.exchange_succ);
            }
        }
    }

    @Override
    public void onQQWalletOrderCreated(QQWalletOrderResp result) {
        DialogHelper.dismissDialog(loadingDialog);
        if (!ObjectUtils.isNull(result)) {
            // Only a getRe() value of 1 opens the QQ wallet. Other values end after the loading
            // dialog is dismissed.
            if (1 == result.getRe()) {
                startQqPay(result);
            }
        }
    }

    public void startQqPay(QQWalletOrderResp result) {
        PayApi api = new PayApi();
        api.appId = result.getAppId();
        api.serialNumber = result.getOId();
        api.callbackScheme = getString(R.string.qq_wallet_scheme);
        api.bargainorId = result.getBargainorId();
        api.tokenId = result.getTokenId();
        api.nonce = result.getNonce();
        // A timestamp string that is not numeric throws NumberFormatException out of this method.
        api.timeStamp = Long.parseLong(result.getTimeStamp());
        api.pubAcc = result.getPubAcc();
        api.pubAccHint = "";
        api.sig = result.getSign();
        // The server's signature is passed unchanged and declared as HMAC-SHA1.
        api.sigType = "HMAC-SHA1";

        // Only a request that passes the SDK's checkParams is sent. The QQ wallet answer arrives
        // in onOpenResponse.
        if (api.checkParams()) {
            qqApi.execApi(api);
        }
    }


    @Override
    public void onChargeFailed(String data) {
        setButtonClickable(true);
        DialogHelper.dismissDialog(loadingDialog);
        ToastUtils.show(data);
    }

    @Override
    public void onQQWalletPayFailed(String data) {
        setButtonClickable(true);
        DialogHelper.dismissDialog(loadingDialog);
        ToastUtils.show(data);
    }


    private void showPayFailDialog() {
        if (isQqPay) {
            AnalyticsLogger.logEventWithParam("60006", "Result", getString(R.string.qq_wallet_recharge_fail));
        }
        // The dialog is built once and reused. Its OK button resubmits the current order through
        // onButtonClick(null).
        if (ObjectUtils.isNull(retryDialog)) {
            retryDialog = new SelectDialog(this);
            retryDialog.setListener(new SelectDialog.SelectListener() {
                @Override
                public void onOk() {
                    onButtonClick(null);
                }

                @Override
                public void onDismiss() {

                }
            });
            retryDialog.setOkTextWithColor(R.string.again_pay, R.color.colorPrimary);
            retryDialog.setDialogTitle(R.string.wechat_pay_fail);
            retryDialog.setContent(R.string.wechat_pay_fail_again);
        }
        AnalyticsLogger.logEventWithParam("60005", "Result", isAliPay ? "支付宝支付失败" : "微信支付失败");

        retryDialog.show();
    }


    @Override
    public void onResp(BaseResp resp) {
        setButtonClickable(true);
        // 5: 微信支付的回调
        if (5 == resp.getType()) {
            // An errCode of -2 is the WeChat SDK's user-cancel code. It cancels mall and doll
            // orders on the server before offering a retry.
            if (resp.errCode == 0) {
                showLoading();
            } else if (-2 == resp.errCode) {
                onPayCancelled();
                showPayFailDialog();
            } else {
                showPayFailDialog();
            }
        }
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        setButtonClickable(true);
        // A null or non-pay response is treated as a failure.
        if (baseResponse == null) {
            showPayFailDialog();
        } else if (baseResponse instanceof PayResponse) {
            PayResponse payResponse = (PayResponse) baseResponse;
            if (payResponse.retCode == 0) {
                showLoading();
            } else if (-1 == payResponse.retCode) {
                onPayCancelled();
                showPayFailDialog();
            } else {
                showPayFailDialog();
            }
        } else {
            showPayFailDialog();
        }

    }
}
