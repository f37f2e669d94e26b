package com.alreza.view.mall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.user.information.ui.UserListActivity;
import com.alreza.lezhua.wxapi.WXPayEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The mall tab, an item's detail and its exchange for coins, for caught dolls picked from a
 * list, or for money; the exchange record afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MallJobTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void exchangesACoinItemFromTheMallTab() {
        AppHost.logIn();
        int coins = MallScreens.profile().getCoin();
        Activity main = AppHost.launch(NewMainActivity.class, new Intent());
        AppHost.pass(1000);
        ((ViewGroup) main.findViewById(R.id.ll_bottom_module)).getChildAt(1).performClick();
        AppHost.pass(1000);
        MallScreens.row(main, "Plush bear (large)").performClick();
        AppHost.pass(1000);
        Activity detail = AppHost.top();
        assertTrue(detail instanceof MallDetailActivity);
        AppHost.shown(detail, "300");
        AppHost.shown(detail, "Enough coins");
        AppHost.shown(detail, "Exchange now");
        AppHost.snap(detail.getWindow().getDecorView(), "mall_detail");

        detail.findViewById(R.id.btn_onclick).performClick();
        AppHost.pass(200);
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("Spend 300 coins on this exchange?"));
        AppHost.dialog().findViewById(R.id.tv_ok).performClick();
        AppHost.pass(1500);

        assertTrue(AppHost.describe(AppHost.top()), AppHost.top() instanceof UserListActivity);
        assertEquals(coins - 300, MallScreens.profile().getCoin());
        assertTrue(AppHost.post("/api/Mall/ExRec", "{}").contains("Plush bear (large)"));
    }

    @Test
    public void exchangesCaughtDollsPickedFromTheListAndShowsTheRecord() {
        AppHost.logIn();
        MallScreens.catchDolls(2);
        MallDetailActivity.start(MallScreens.host(), 2);
        Activity detail = AppHost.follow();
        AppHost.pass(1000);
        AppHost.shown(detail, "Dolls needed: 2 caught dolls");

        // the requirement row lists the qualifying dolls; its right button leads on to the exchange
        detail.findViewById(R.id.tv_cash_requirements).performClick();
        AppHost.pass(500);
        Activity optional = AppHost.top();
        AppHost.shown(optional, "Trade two caught dolls");
        AppHost.snap(optional.getWindow().getDecorView(), "mall_optional");
        optional.findViewById(R.id.tv_right).performClick();
        AppHost.pass(500);
        Activity exchange = AppHost.top();
        assertTrue(exchange instanceof ExchangeActivity);

        // paying needs exactly two dolls chosen
        exchange.findViewById(R.id.btn_onclick).performClick();
        assertEquals("Choose 2 more dolls", ShadowToast.getTextOfLatestToast());
        exchange.findViewById(R.id.rl_doll).performClick();
        AppHost.pass(1000);
        Activity picker = AppHost.top();
        // row 0 is the header with the item's condition
        MallScreens.list(picker.getWindow().getDecorView()).getChildAt(1).performClick();
        AppHost.pass(200);
        MallScreens.list(picker.getWindow().getDecorView()).getChildAt(2).performClick();
        picker.findViewById(R.id.tv_yes_apply).performClick();
        AppHost.pass(500);
        AppHost.shown(exchange, "2 dolls chosen");
        AppHost.snap(exchange.getWindow().getDecorView(), "mall_exchange");
        exchange.findViewById(R.id.btn_onclick).performClick();
        AppHost.pass(1500);
        assertTrue(exchange.isFinishing());

        // the record, as the Me tab's exchange records list opens it
        UserListActivity.startWithType(MallScreens.host(), 13);
        AppHost.pass(1000);
        MallScreens.row(AppHost.top(), "Bunny keyring").performClick();
        AppHost.pass(1000);
        Activity record = AppHost.top();
        assertTrue(record instanceof RecordDetailActivity);
        AppHost.shown(record, "Bunny keyring");
        assertTrue(AppHost.texts(record.getWindow().getDecorView()).toString().contains("Exchanged on"));
        assertEquals(2, ((ViewGroup) record.findViewById(R.id.ll_doll)).getChildCount());
        AppHost.snap(record.getWindow().getDecorView(), "mall_record");
    }

    @Test
    public void paysForAMoneyItemAndOffersToPayAgainWhenUnpaid() {
        AppHost.logIn();
        MallDetailActivity.start(MallScreens.host(), 3);
        Activity detail = AppHost.follow();
        AppHost.pass(1000);
        detail.findViewById(R.id.btn_onclick).performClick();
        AppHost.pass(500);
        Activity exchange = AppHost.top();
        AppHost.shown(exchange, "Amount to pay");
        exchange.findViewById(R.id.btn_onclick).performClick();
        AppHost.pass(1000);
        Activity pay = AppHost.top();
        assertTrue(pay instanceof WXPayEntryActivity);
        assertTrue(AppHost.texts(pay.getWindow().getDecorView()).toString().contains("Gift box"));
        pay.findViewById(R.id.btn_onclick).performClick();
        AppHost.pass(2000);
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("Pay again"));
    }

    @Test
    public void soldOutItemCannotBeExchanged() {
        AppHost.logIn();
        MallDetailActivity.start(MallScreens.host(), 4);
        Activity detail = AppHost.follow();
        AppHost.pass(1000);
        AppHost.shown(detail, "Cannot exchange yet");
        detail.findViewById(R.id.btn_onclick).performClick();
        AppHost.pass(300);
        assertEquals(null, AppHost.dialog());
        assertEquals(detail, AppHost.top());
    }

    @Test
    public void unknownItemOffersAReload() {
        AppHost.logIn();
        MallDetailActivity.start(MallScreens.host(), 99);
        Activity detail = AppHost.follow();
        AppHost.pass(1000);
        AppHost.shown(detail, "Network error, tap to reload");
        detail.findViewById(R.id.btn_loading_complete).performClick();
        AppHost.pass(800);
        AppHost.shown(detail, "Reload");
    }
}
