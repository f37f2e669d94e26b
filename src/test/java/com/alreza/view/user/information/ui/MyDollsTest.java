package com.alreza.view.user.information.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.OrderInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * My dolls (list type 1: in storage / delivery requested) and exchanging a caught doll for
 * coins (type 10: User/ExchangeDollCoin, then User/ExchangeCoinV2).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyDollsTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void exchangesAStoredDollForCoins() {
        ListScreens.logInWithAppData();
        UserListActivity hub = ListScreens.open(UserListActivity.TYPE_MY_DOLL);
        UserListFragment storage = ListScreens.page(hub, 0);
        List<?> dolls = ListScreens.rows(storage, 1);
        int stored = dolls.size();
        String dollId = ((DollBean) dolls.get(0)).getId();
        AppHost.shown(ListScreens.page(hub, 1).getView(), "Waybill: SF1000001");
        AppHost.snap(hub.getWindow().getDecorView(), "lists_my_dolls");

        // Nothing chosen: the exchange is refused with the code's own message.
        storage.getView().findViewById(R.id.btn_dollar).performClick();
        assertEquals("None of the chosen dolls can be exchanged for coins", ListScreens.toast());

        ListScreens.tapRow(storage, 0);
        ListScreens.settle();
        assertTrue(storage.getView().findViewById(R.id.btn_apple_logistics).isEnabled());
        storage.getView().findViewById(R.id.btn_dollar).performClick();
        UserListActivity exchange = ListScreens.nextHub(hub);
        UserListFragment offers = ListScreens.page(exchange, 0);
        OrderInfo offer = (OrderInfo) ListScreens.rows(offers, 1).get(0);
        assertEquals(dollId, offer.getId());
        AppHost.shown(exchange, offer.getCo() + " coins");
        AppHost.snap(exchange.getWindow().getDecorView(), "lists_exchange_dolls");
        int coins = AppSettings.getUserData().getCoin();

        ListScreens.settle();
        AppHost.shown(exchange, "Exchange").performClick();
        UserListActivity records = ListScreens.nextHub(exchange);
        assertEquals("Dolls exchanged for coins", ListScreens.toast());
        assertEquals(coins + offer.getCo(), AppSettings.getUserData().getCoin());
        assertTrue(exchange.isFinishing());
        AppHost.shown(records, "Dolls exchanged for coins");
        AppHost.shown(records, "+" + offer.getCo());
        // The exchanged doll has left the storage list.
        assertEquals(stored - 1, storage.getDataAdapter().getDatas().size());
        for (Object doll : storage.getDataAdapter().getDatas()) {
            assertFalse(dollId.equals(((DollBean) doll).getId()));
        }
    }

    /** An exchange the back end refuses (the doll was exchanged meanwhile) says so and closes its progress. */
    @Test
    public void refusedExchangeClosesItsProgress() {
        ListScreens.logInWithAppData();
        UserListActivity hub = ListScreens.open(UserListActivity.TYPE_MY_DOLL);
        UserListFragment storage = ListScreens.page(hub, 0);
        ListScreens.rows(storage, 1);
        ListScreens.tapRow(storage, 0);
        ListScreens.settle();
        storage.getView().findViewById(R.id.btn_dollar).performClick();
        UserListActivity exchange = ListScreens.nextHub(hub);
        OrderInfo offer = (OrderInfo) ListScreens.rows(ListScreens.page(exchange, 0), 1).get(0);
        AppHost.post("/api/User/ExchangeCoinV2", "{\"ids\":[{\"id\":\"" + offer.getId() + "\"}]}");

        ListScreens.settle();
        AppHost.shown(exchange, "Exchange").performClick();
        assertTrue(AppHost.waitFor(() -> "Choose dolls to exchange".equals(ListScreens.toast()), 5000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
