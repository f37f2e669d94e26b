/*
 * Shows the dolls chosen for delivery and submits the delivery request. start() logs an event and
 * passes the doll list. initData reads it, adds send tips, lists counts per doll name, adds a
 * delivery-mode row and asks DollPackPresenter for the default address. The shown address can be
 * replaced by onEvent(AddressBean) or by an AddressIdEvent; other address events set needRefresh
 * so onResume reloads it. The bottom button pays with coins through the presenter or with money
 * through PayNavigator, depending on payType, which the delivery dialog sets.
 */
package com.alreza.view.user.order.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.event.AddressEvent;
import com.alreza.bean.event.AddressIdEvent;
import com.alreza.bean.resp.AddressBean;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.HomeData;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.dialog.ProgressDialog;
import com.alreza.common.dialog.SelectDialog;
import com.alreza.common.dialog.SendSelectDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.ViewFactory;
import com.alreza.common.widget.CommonView;
import com.alreza.lezhua.wxapi.PayNavigator;
import com.alreza.view.user.information.ui.UserListActivity;
import com.alreza.view.user.order.presenter.DollPackPresenter;
import com.alreza.view.user.order.view.ApplyView;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @name 提货
 */
public class ApplyActivity extends TopCompatActivity implements View.OnClickListener, ApplyView {
    /**
     * These are the payType values. The dialog's selection is stored directly into payType, so its
     * options must use these same numbers.
     */
    public static final int PAY_TYPE_COIN = 1;
    public static final int PAY_TYPE_RMB = 2;
    private static final String EXTRA_APPLY = "APPLY";
    private List<DollBean> dolls;
    private AddressBean address;
    /**
     * 1币   2人民币
     */
    private int payType = 1;
    private ProgressDialog applyLoading;
    private SelectDialog prepaidDialog;
    private SendSelectDialog deliveryDialog;
    private CommonView deliveryModeView;
    private DecimalFormat rmbFormat;//人民币格式化
    private DecimalFormat coinFormat;//币格式化
    /**
     * Set by address events and consumed once in onResume.
     */
    private boolean needRefresh = false;
    public static void start(Activity activity, List<DollBean> list) {
        AnalyticsLogger.logEvent("12003");
        Bundle bundle = new Bundle();
        // The cast needs the given list to be Serializable at run time.
        bundle.putSerializable(EXTRA_APPLY, (Serializable) list);
        ActivityLauncher.startActivity(activity, ApplyActivity.class, bundle, false);
    }

    protected BasePresenter2 initPresenter() {
        return createPresenter();
    }

    private void readExtras() {
        // Without the extra, dolls stays null.
        Bundle bundle = getIntent().getExtras();
        if (ObjectUtils.isNotNull(bundle) && bundle.containsKey(EXTRA_APPLY))
            dolls = (List<DollBean>) bundle.get(EXTRA_APPLY);
    }

    protected DollPackPresenter createPresenter() {
        return new DollPackPresenter();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address:
                // With no address yet, this opens the new-address form; otherwise it opens the
                // address list to choose from.
                if (ObjectUtils.isNull(address)) {
                    AddressActivity.start(this, null);
                } else {
                    UserListActivity.startWithType(this, UserListActivity.TYPE_ADDRESS);
                }
                break;
        }
    }

    @Override
    protected void onButtonClick(View v) {
        // Every payment path needs an address with a non-empty id.
        if (ObjectUtils.isNull(address) || ObjectUtils.isEmpty(address.getId())) {
            ToastUtils.show(R.string.please_select_address);
            return;
        }
        switch (payType) {
            case PAY_TYPE_COIN:
                UserProfile userProfile = AppSettings.getUserData();
                HomeData config = AppSettings.getConfig();
                // The prepaid prompt appears only for exactly one doll when the user's coins are
                // below getPa(). For example, 40 coins against a getPa() of 60 shows the dialog. A
                // missing profile or config, or several dolls, go straight to applyDollPack.
                if (ObjectUtils.isNotNull(userProfile) && ObjectUtils.isNotNull(config) && ObjectUtils.isNotNull(dolls) && 1 == dolls.size() && userProfile.getCoin() < config.getPa()) {
                    showPrepaidDialog();
                } else {
                    ((DollPackPresenter) getPresenter()).applyDollPack(address.getId(), dolls);
                }
                break;
            case PAY_TYPE_RMB:
                // Money payment for the same address and dolls is handed to PayNavigator.
                PayNavigator.openDollPay(this, address.getId(), dolls);
                break;
        }
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.apply_delivery_detail);
        setLeftIcon(R.drawable.nav_back);
        setButtonTextRes(R.string.apply_delivery_detail_yes);
        findViewById(R.id.rl_address).setOnClickListener(this);
        ((CommonView) findViewById(R.id.cv_address)).setTitleDrawable(R.drawable.select_address, 15, getString(R.string.add_address));
        ((CommonView) findViewById(R.id.cv_address)).setAction(R.drawable.go_arrow);
        showButton();
        subscribeRxBus();
    }

    @Override
    protected void onDestroy() {
        // Closes any of the three dialogs still showing and drops the address and doll list.
        super.onDestroy();
        DialogHelper.dismissIfShowing(applyLoading);
        DialogHelper.dismissIfShowing(prepaidDialog);
        DialogHelper.dismissIfShowing(deliveryDialog);
        address = null;
        if (ObjectUtils.isNotNull(dolls)) {
            dolls.clear();
            dolls = null;
        }
    }


    @Override
    protected void onEvent(BaseEvent baseEvent) {
        if (baseEvent instanceof AddressIdEvent) {
            AddressIdEvent event = (AddressIdEvent) baseEvent;
            // An event carrying a bean replaces the address at once. One carrying only an id
            // schedules a reload when it matches the shown address and is ignored otherwise. One
            // with neither always schedules a reload.
            if (ObjectUtils.isNotNull(event.getAddressBean())) {
                this.address = event.getAddressBean();
                refreshAddressView();
            } else if (ObjectUtils.isNotEmpty(event.getId())) {
                if (ObjectUtils.isNotEmpty(address) && address.getId().equals(event.getId())) {
                    needRefresh = true;
                }
            } else {
                needRefresh = true;
            }
        } else if (baseEvent instanceof AddressEvent) {
            AddressEvent event = (AddressEvent) baseEvent;
            // Other AddressEvent types are ignored.
            switch (event.getType()) {
                // APPLY_SUCCESS closes this screen.
                case AddressEvent.APPLY_SUCCESS:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before loading, so several events before one resume cause a single
        // reload.
        if (needRefresh) {
            needRefresh = false;
            ((DollPackPresenter) getPresenter()).loadDefaultAddress();
        }
    }

    @Override
    protected void initData() {
        readExtras();
        // Both formats round down. rmbFormat always keeps one decimal (6.09 gives "6.0", 6 gives
        // "6.0"). coinFormat drops a zero decimal (60 gives "60", 12.37 gives "12.3").
        rmbFormat = new DecimalFormat("0.0");
        rmbFormat.setRoundingMode(RoundingMode.FLOOR);
        coinFormat = new DecimalFormat("#.#");
        coinFormat.setRoundingMode(RoundingMode.FLOOR);
        LinearLayout linearLayout = ((LinearLayout) findViewById(R.id.ll_top));
        List<String> ss = AppSettings.getSendTip();
        // With no send tips, no tip views are added.
        if (!ObjectUtils.isNull(ss)) {
            for (String s : ss) {
                linearLayout.addView(ViewFactory.createTipView(this, s));
            }
        }
        // showDollSummary iterates dolls, so the list must have been read first.
        // refreshAddressView shows the placeholder until an address is set.
        showDollSummary();
        refreshAddressView();
        ((DollPackPresenter) getPresenter()).loadDefaultAddress();
    }

    /**
     * 预付款提示
     */
    private void showPrepaidDialog() {
        // The dialog is built once and reused. Its text uses getPa(), or 60 when no config is
        // stored.
        if (ObjectUtils.isNull(prepaidDialog)) {
            HomeData config = AppSettings.getConfig();
            this.prepaidDialog = new SelectDialog(this);
            prepaidDialog.setTitleVisible(false);
            prepaidDialog.setContent(getString(R.string.doll_delivery, ObjectUtils.isNull(config) ? 60 : config.getPa()));
            prepaidDialog.setListener(new SelectDialog.SelectListener() {
                /**
                 * 选中
                 */
                @Override
                public void onOk() {
                    // Confirming opens the recharge list.
                    UserListActivity.startWithType(ApplyActivity.this, UserListActivity.TYPE_RECHARGE);
                }

                /**
                 * 取消
                 */
                @Override
                public void onDismiss() {

                }
            });
            prepaidDialog.setOkText(R.string.go_to_prepaid);
        }
        prepaidDialog.show();
    }

    private void showDollSummary() {
        // Counts dolls per name. For example, names A, A, B give A=2 and B=1.
        Map<String, Integer> nums = new HashMap();
        for (DollBean dollBean : dolls) {
            nums.put(dollBean.getName(), nums.containsKey(dollBean.getName()) ? nums.get(dollBean.getName()) + 1 : 1);
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_content);
        int position = 0;
        // HashMap order is not insertion order, so the rows can appear in any order. Only the row
        // where position reaches nums.size() gets the last-row flag.
        for (Map.Entry<String, Integer> entry : nums.entrySet()) {
            position++;
            linearLayout.addView(ViewFactory.createCommonView(this, entry.getKey(), getString(R.string.show_doll_num, entry.getValue()), nums.size() == position));
        }
        // The total row shows the full list size, 3 in the example above.
        linearLayout.addView(ViewFactory.createCommonViewWithColors(this, getString(R.string.all_doll_num), dolls.size() + "", false, 12, R.color.record_name, 18, R.color.coin_fail));
        // A single doll gets a clickable paid delivery row; several dolls get a fixed
        // free-delivery row.
        if (1 == dolls.size()) {
            HomeData config = AppSettings.getConfig();
            SpannableStringBuilder spannable = new SpannableStringBuilder(getString(R.string.express_mail_has_money, ObjectUtils.isNull(config) ? "60" : coinFormat.format(config.getPa())));
            // Colours a run starting at character 3 whose length is the digit count of getPa().
            // With no config, "60" gives characters 3 to 5.
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.coin_fail)), 3, ((ObjectUtils.isNull(config) ? 60 : config.getPa()) + "").length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置textview的颜色
            deliveryModeView = (CommonView) ViewFactory.createCommonViewWithSpan(ApplyActivity.this, getString(R.string.delivery_mode),
                    spannable, true, 12, R.color.record_name, 12, R.color.record_name, R.drawable.go_arrow);
            bindDeliveryMode();
            linearLayout.addView(deliveryModeView);
        } else {
            linearLayout.addView(ViewFactory.createCommonViewWithColors(ApplyActivity.this, getString(R.string.delivery_mode),
                    getString(R.string.express_mail_free), true, 12, R.color.record_name, 12, R.color.record_name));
        }
    }


    private void bindDeliveryMode() {
        // The dialog is created on the first tap and reused afterwards.
        deliveryModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNull(deliveryDialog)) {
                    deliveryDialog = new SendSelectDialog(ApplyActivity.this);
                    deliveryDialog.setListener(new SendSelectDialog.SendListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onSelected(int which) {
                            HomeData config = AppSettings.getConfig();
                            // Any value other than the two pay types is stored but leaves the
                            // label unchanged, and onButtonClick then does nothing for it.
                            payType = which;
                            switch (payType) {
                                case PAY_TYPE_COIN:
                                    SpannableStringBuilder coin = new SpannableStringBuilder(getString(R.string.express_mail_has_money, ObjectUtils.isNull(config) ? "60" : coinFormat.format(config.getPa())));
                                    coin.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.coin_fail)), 3, ((ObjectUtils.isNull(config) ? 60 : config.getPa()) + "").length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置textview的颜色
                                    deliveryModeView.setAction(coin);
                                    break;
                                case PAY_TYPE_RMB:
                                    SpannableStringBuilder rmb = new SpannableStringBuilder(getString(R.string.express_mail_has_money_rmb, ObjectUtils.isNull(config) ? "6.0" : rmbFormat.format(config.getPar())));
                                    // The coloured length counts the "￥" sign as well. With no
                                    // config, "￥6.0" is 4 characters, so the span covers 3 to 7.
                                    rmb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.coin_fail)), 3, ("￥" + (ObjectUtils.isNull(config) ? "6.0" : rmbFormat.format(config.getPar()))).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置textview的颜色
                                    deliveryModeView.setAction(rmb);
                                    break;
                            }
                        }
                    });
                }
                // Preselects the current payType each time the dialog opens.
                deliveryDialog.selectOption(payType);
                deliveryDialog.show();
            }
        });
    }

    private void refreshAddressView() {
        // Shows the add-address placeholder while there is no address; otherwise shows name, tel
        // and the full address line.
        if (ObjectUtils.isNull(address)) {
            findViewById(R.id.cv_address).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_real_address).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cv_address).setVisibility(View.GONE);
            findViewById(R.id.rl_real_address).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_user_name)).setText(address.getRe());
            ((TextView) findViewById(R.id.tv_address)).setText(getString(R.string.show_real_address, address.getProN(), address.getCiN(), address.getCoN(), address.getDe()));
            ((TextView) findViewById(R.id.tv_number)).setText(address.getTel());
        }
    }


    @Override
    public void onEvent(AddressBean addressBean) {
        this.address = addressBean;
        refreshAddressView();
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void showLoading() {
        applyLoading = DialogHelper.showDialogRes(this, applyLoading, R.string.apply_ing);
    }

    @Override
    public void showApplyError(int code, String tip) {
        DialogHelper.dismissDialog(applyLoading);
        // Code 2 opens the prepaid prompt instead of a toast; any other code shows the tip.
        if (2 == code) {
            showPrepaidDialog();
        } else {
            ToastUtils.show(tip);
        }
    }

    @Override
    public void showApplySuccess(String tip) {
        DialogHelper.dismissDialog(applyLoading);
        ToastUtils.show(tip);
        // Opens the success screen. This screen itself closes only when an APPLY_SUCCESS event
        // arrives.
        ApplySuccessActivity.start(this);
    }
}
