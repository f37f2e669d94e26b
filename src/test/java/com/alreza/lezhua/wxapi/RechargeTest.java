package com.alreza.lezhua.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alipay.sdk.app.PayTask;
import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.view.user.information.ui.ListScreens;
import com.alreza.view.user.information.ui.UserListActivity;
import com.alreza.view.user.information.ui.UserListFragment;
import com.alreza.view.user.paypal.ui.PaySuccessActivity;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * Recharge (list type 4: Config/RechargeItem, and beans for coins: Config/BeanItem,
 * User/ExchangeBean) → PayNavigator.openRecharge → WXPayEntryActivity (User/UnifiedOrderV2 with ty
 * and coupon) → the failure / retry path of unpaid answers, and the paid path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @After
    public void unpaid() {
        PayTask.setResultForTest(null);
        OpenApiFactory.setPayRetCodeForTest(null);
    }

    /** Opens the recharge list as the app does and taps the coin item at index. */
    private static WXPayEntryActivity pay(int item) {
        ListScreens.logInWithAppData();
        UserListActivity hub = ListScreens.open(UserListActivity.TYPE_RECHARGE);
        UserListFragment coins = ListScreens.page(hub, 0);
        ListScreens.rows(coins, 3);
        ListScreens.tapRow(coins, item);
        AppHost.waitFor(() -> AppHost.top() instanceof WXPayEntryActivity, 5000);
        return (WXPayEntryActivity) AppHost.top();
    }

    /** Waits for the payment-failed dialog and returns it. */
    private static Dialog failDialog() {
        AppHost.waitFor(() -> AppHost.dialog() != null
                && AppHost.withText(AppHost.dialog().getWindow().getDecorView(), "Payment failed") != null, 8000);
        assertNotNull("no payment-failed dialog", AppHost.dialog());
        return AppHost.dialog();
    }

    @Test
    public void unpaidAlipayOffersToPayAgain() {
        WXPayEntryActivity payment = pay(1);
        int coins = AppSettings.getUserData().getCoin();
        AppHost.shown(payment, "Pay ¥30.0").performClick();
        Dialog failed = failDialog();
        AppHost.snap(payment.getWindow().getDecorView(), "lists_payment");
        AppHost.snap(failed.getWindow().getDecorView(), "lists_payment_failed");
        failed.findViewById(R.id.tv_ok).performClick();
        AppHost.pass(200);
        failDialog();
        assertEquals(coins, AppSettings.getUserData().getCoin());
        assertTrue(AppHost.top() == payment);
    }

    @Test
    public void weChatFindsNoAppAndQqWalletAnswersUnpaid() {
        WXPayEntryActivity payment = pay(0);
        payment.findViewById(R.id.tv_show_paypal).performClick();
        payment.findViewById(R.id.btn_onclick).performClick();
        assertEquals("WeChat is not installed", ListScreens.toast());
        payment = pay(0);
        payment.findViewById(R.id.tv_show_qqpay).performClick();
        payment.findViewById(R.id.btn_onclick).performClick();
        failDialog();
    }

    @Test
    public void couponLowersThePriceAndAPaidAnswerAddsTheCoins() {
        WXPayEntryActivity payment = pay(1);
        ListScreens.settle();
        payment.findViewById(R.id.rl_select_red).performClick();
        UserListActivity coupons = ListScreens.nextHub(payment);
        ListScreens.rows(ListScreens.page(coupons, 0), 1);
        ListScreens.tapRow(ListScreens.page(coupons, 0), 0);
        AppHost.shown(payment, "Pay ¥27.0");
        assertTrue(coupons.isFinishing());

        PayTask.setResultForTest(Collections.singletonMap("resultStatus", "9000"));
        int coins = AppSettings.getUserData().getCoin();
        payment.findViewById(R.id.btn_onclick).performClick();
        AppHost.waitFor(() -> AppHost.top() instanceof PaySuccessActivity, 8000);
        PaySuccessActivity paid = (PaySuccessActivity) AppHost.top();
        AppHost.shown(paid, "Payment succeeded");
        AppHost.shown(paid, String.valueOf(coins + 3000 + 300));
        AppHost.shown(paid, "¥27");
        AppHost.snap(paid.getWindow().getDecorView(), "lists_pay_success");
        assertTrue(payment.isFinishing());
    }

    @Test
    public void exchangesBeansForCoinsAndOffersARechargeWhenBeansRunShort() {
        ListScreens.logInWithAppData();
        UserListActivity hub = ListScreens.open(UserListActivity.TYPE_RECHARGE);
        hub.findViewById(R.id.vp_fragment);
        ((android.support.v4.view.ViewPager) hub.findViewById(R.id.vp_fragment)).setCurrentItem(1);
        UserListFragment beans = ListScreens.page(hub, 1);
        ListScreens.rows(beans, 2);
        int coins = AppSettings.getUserData().getCoin();
        ListScreens.tapRow(beans, 0);
        Dialog ask = AppHost.dialog();
        AppHost.shown(ask.getWindow().getDecorView(), "Exchange 200 beans for 100 coins?");
        ask.findViewById(R.id.tv_ok).performClick();
        AppHost.waitFor(() -> AppSettings.getUserData().getCoin() == coins + 100, 8000);
        assertEquals("Exchange succeeded", ListScreens.toast());
        assertEquals(coins + 100, AppSettings.getUserData().getCoin());

        ListScreens.tapRow(beans, 1);
        AppHost.dialog().findViewById(R.id.tv_ok).performClick();
        AppHost.waitFor(() -> AppHost.dialog() != null && AppHost.withText(
                AppHost.dialog().getWindow().getDecorView(), "Not enough beans") != null, 8000);
        ListScreens.settle();
        AppHost.dialog().findViewById(R.id.tv_ok).performClick();
        UserListActivity again = ListScreens.nextHub(hub);
        assertNotSame(hub, again);
        AppHost.shown(again, "Buy coins");
    }
}
