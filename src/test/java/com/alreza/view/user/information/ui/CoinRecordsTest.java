package com.alreza.view.user.information.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.view.assist.ui.GiveActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Coin records (type 2, User/Order), bean records (type 20, User/Bean), and giving coins
 * (GiveActivity from the coin records: Config/GiftItem, User/GiftCoin).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoinRecordsTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void listsRecordsAndGivesCoins() {
        ListScreens.logInWithAppData();
        UserListActivity beans = ListScreens.open(UserListActivity.TYPE_LE_BEANS);
        ListScreens.rows(ListScreens.page(beans, 0), 1);
        AppHost.shown(beans, "+800");

        UserListActivity coins = ListScreens.open(UserListActivity.TYPE_DOLL_COIN);
        ListScreens.rows(ListScreens.page(coins, 0), 1);
        AppHost.shown(coins, "Welcome bonus");
        AppHost.shown(coins, "+1500");
        int balance = AppSettings.getUserData().getCoin();
        AppHost.shown(coins, String.valueOf(balance));
        AppHost.snap(coins.getWindow().getDecorView(), "lists_coin_records");

        ListScreens.settle();
        coins.findViewById(R.id.giveLv).performClick();
        AppHost.waitFor(() -> AppHost.top() instanceof GiveActivity, 5000);
        Activity give = AppHost.top();
        EditText to = (EditText) give.findViewById(R.id.accountTe);
        EditText amount = (EditText) give.findViewById(R.id.customInput);
        to.setText("10001");
        amount.setText("150");
        give.findViewById(R.id.give_confirm).performClick();
        assertEquals("The amount must be a multiple of 100", ListScreens.toast());
        // The amount field takes phone-pad characters; one that is not a number is refused alike.
        amount.setText("1-00");
        give.findViewById(R.id.give_confirm).performClick();
        assertEquals("The amount must be a multiple of 100", ListScreens.toast());
        amount.setText(String.valueOf((balance / 100 + 1) * 100));
        give.findViewById(R.id.give_confirm).performClick();
        assertEquals("Not enough coins", ListScreens.toast());
        to.setText("ID:10000");
        amount.setText("100");
        give.findViewById(R.id.give_confirm).performClick();
        assertEquals("You cannot give coins to yourself", ListScreens.toast());

        // Ann's ID as the app shows it: a 3-character prefix, then her id 10001.
        to.setText("20010001");
        give.findViewById(R.id.give_confirm).performClick();
        Dialog confirm = AppHost.dialog();
        AppHost.snap(give.getWindow().getDecorView(), "lists_give");
        confirm.findViewById(R.id.btnAlertDialogPositive).performClick();
        AppHost.waitFor(give::isFinishing, 5000);
        assertEquals("Coins sent", ListScreens.toast());
        assertEquals(balance - 100, AppSettings.getUserData().getCoin());
        // The coin records now hold the gift (the list reloads on the gift's event).
        AppHost.shown(coins, "Gift to Ann");
        AppHost.shown(coins, "-100");
    }
}
