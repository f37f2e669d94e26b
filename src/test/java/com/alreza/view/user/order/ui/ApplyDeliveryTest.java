package com.alreza.view.user.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.widget.CommonView;
import com.alreza.lezhua.wxapi.WXPayEntryActivity;
import com.alreza.view.user.information.ui.ListScreens;
import com.alreza.view.user.information.ui.UserListActivity;
import com.alreza.view.user.information.ui.UserListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Applying for delivery from my dolls: ApplyActivity (User/GetDefaultAddress, coin fee →
 * User/DollPackV3; RMB fee → the payment screen; too few coins → the prepaid dialog) →
 * ApplySuccessActivity. Tracking a delivered parcel (LogisticsActivity, Address/ExpressTrack).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyDeliveryTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** My dolls, the first stored doll chosen, "Apply for delivery" pressed. */
    private static ApplyActivity apply(UserListActivity hub) {
        UserListFragment storage = ListScreens.page(hub, 0);
        ListScreens.rows(storage, 1);
        ListScreens.tapRow(storage, 0);
        ListScreens.settle();
        storage.getView().findViewById(R.id.btn_apple_logistics).performClick();
        AppHost.waitFor(() -> AppHost.top() instanceof ApplyActivity, 5000);
        return (ApplyActivity) AppHost.top();
    }

    @Test
    public void paysTheFeeInCoinsAndTheParcelIsListed() {
        ListScreens.logInWithAppData();
        UserListActivity hub = ListScreens.open(UserListActivity.TYPE_MY_DOLL);
        ApplyActivity apply = apply(hub);
        AppHost.shown(apply, "Player 10000");
        AppHost.shown(apply, "East Province Harbour City Old Town 12 Market Street");
        AppHost.snap(apply.getWindow().getDecorView(), "lists_apply");
        int coins = JSONcoins();
        AppHost.shown(apply, "Submit request").performClick();
        AppHost.waitFor(() -> AppHost.top() instanceof ApplySuccessActivity, 8000);
        AppHost.shown(AppHost.top(), "Your delivery request has been submitted");
        AppHost.snap(AppHost.top().getWindow().getDecorView(), "lists_apply_success");
        assertEquals(coins - 60, JSONcoins());
        // The new parcel heads the "delivery requests" tab (it reloads on the app's event).
        AppHost.shown(ListScreens.page(hub, 1).getView(), "Packing");
    }

    private static int JSONcoins() {
        return com.alibaba.fastjson.JSON.parseObject(AppHost.post("/api/User/InfoV4", ""), UserProfile.class).getCoin();
    }

    @Test
    public void tooFewCoinsOffersARechargeAndTheRmbFeeGoesToPayment() {
        ListScreens.logInWithAppData();
        UserProfile poor = AppSettings.getUserData();
        poor.setCoin(10);
        AppSettings.setUserData(poor);
        // No delivery tips stored: the screen still shows the address and the dolls.
        AppSettings.setSendTip(null);
        UserListActivity hub = ListScreens.open(UserListActivity.TYPE_MY_DOLL);
        ApplyActivity apply = apply(hub);
        AppHost.shown(apply, "Player 10000");
        AppHost.shown(apply, "Submit request").performClick();
        ListScreens.settle();
        AppHost.shown(AppHost.dialog().getWindow().getDecorView(),
                "Delivering a single doll costs 60 coins. Recharge first?");
        AppHost.dialog().findViewById(R.id.tv_ok).performClick();
        UserListActivity recharge = ListScreens.nextHub(hub);
        AppHost.shown(recharge, "Buy coins");
        recharge.finish();
        ListScreens.settle();

        // Another address chosen from the address list replaces the default one.
        AppHost.post("/api/User/AddressSet", "{\"re\":\"Ben Moss\",\"tel\":\"13900000001\",\"pro\":2,"
                + "\"ci\":3,\"co\":4,\"de\":\"3 Quay Lane\",\"df\":\"0\"}");
        apply.findViewById(R.id.rl_address).performClick();
        UserListActivity addresses = ListScreens.nextHub(recharge);
        UserListFragment list = ListScreens.page(addresses, 0);
        ListScreens.rows(list, 2);
        ListScreens.tapRow(list, list.getDataAdapter().getDatas().size() - 1);
        AppHost.waitFor(addresses::isFinishing, 5000);
        AppHost.shown(apply, "Ben Moss");

        // Choose the RMB fee in the delivery-mode row: the payment screen opens for the fee.
        View mode = AppHost.shown(apply, "Delivery");
        while (!(mode instanceof CommonView)) {
            mode = (View) mode.getParent();
        }
        mode.performClick();
        AppHost.dialog().findViewById(R.id.tv_show_select_two).performClick();
        AppHost.dialog().findViewById(R.id.tv_ok).performClick();
        ListScreens.settle();
        apply.findViewById(R.id.btn_onclick).performClick();
        AppHost.waitFor(() -> AppHost.top() instanceof WXPayEntryActivity, 5000);
        AppHost.shown(AppHost.top(), "Pay for delivery");
    }

    @Test
    public void tracksAShippedParcel() {
        ListScreens.logInWithAppData();
        UserListActivity hub = ListScreens.open(UserListActivity.TYPE_MY_DOLL);
        UserListFragment sent = ListScreens.page(hub, 1);
        ListScreens.rows(sent, 1);
        AppHost.shown(sent.getView(), "Waybill: SF1000001");
        int shipped = sent.getDataAdapter().getDatas().size() - 1;
        ListScreens.tapRow(sent, shipped);
        AppHost.waitFor(() -> AppHost.top() instanceof LogisticsActivity, 5000);
        LogisticsActivity track = (LogisticsActivity) AppHost.top();
        AppHost.shown(track, "Carrier: Express");
        AppHost.shown(track, "Waybill: SF1000001");
        AppHost.shown(track, "Waiting for pick-up");
        AppHost.snap(track.getWindow().getDecorView(), "lists_logistics");
        assertTrue(track.findViewById(R.id.ll_logistics) != null);
    }
}
