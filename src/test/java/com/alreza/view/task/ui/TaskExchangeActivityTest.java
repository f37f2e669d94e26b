package com.alreza.view.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.GameServer;

/**
 * Withdrawing task earnings to Alipay or WeChat, with the bindings the withdrawal checks.
 * Each test starts a fresh back end: a task account that has bound nothing yet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskExchangeActivityTest {

    private GameServer server;

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** The tests after this one find the seed data, not the bindings this one made. */
    @After
    public void seedBackend() {
        AppHost.freshBackend();
    }

    /** Opens the withdrawal screen by its launcher, after the task tab has stored the account. */
    private Activity openWithdrawal(boolean phoneBound) {
        AppHost.logIn();
        server = AppHost.freshBackend();
        if (phoneBound) {
            TaskScreens.post(server, "/api/User/bind", "{\"type\":1,\"tel\":\"13900000000\",\"verify\":\"1234\"}");
        }
        TaskScreens.loadTaskAccount(server);
        TaskExchangeActivity.start(TaskScreens.host());
        return AppHost.follow();
    }

    @Test
    public void withdrawsToABoundAlipayAccount() {
        Activity exchange = openWithdrawal(true);
        AppHost.shown(exchange, "Balance: 1200 coins");
        TaskScreens.tap(AppHost.shown(exchange, "Withdraw now"));
        assertEquals("Bind Alipay first", ShadowToast.getTextOfLatestToast());

        TaskScreens.tap(AppHost.shown(exchange, "Tap to bind Alipay"));
        Activity bind = AppHost.top();
        AppHost.shown(bind, "Bind Alipay");
        ((EditText) bind.findViewById(R.id.et_user_input_first)).setText("alice@example.com");
        ((EditText) bind.findViewById(R.id.et_user_input_second)).setText("Alice");
        TaskScreens.tap(AppHost.shown(bind, "Bind"));
        assertTrue(AppHost.waitFor(bind::isDestroyed, 5000));
        TaskScreens.backTo(exchange);
        AppHost.shown(exchange, "alice@example.com Alice");

        ViewGroup amounts = exchange.findViewById(R.id.withdraw_layout);
        AppHost.waitFor(() -> amounts.getChildCount() == 3, 5000);
        AppHost.snap(exchange.getWindow().getDecorView(), "task_withdraw");
        amounts.getChildAt(1).performClick();
        AppHost.shown(exchange, "This costs 1000 coins");
        TaskScreens.tap(AppHost.shown(exchange, "Withdraw now"));
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof TaskExchangeResultActivity, 5000));
        Activity result = AppHost.top();
        AppHost.shown(result, "10");
        AppHost.shown(result, "Alipay");
        AppHost.shown(result, "alice@example.com");
        assertTrue(TaskScreens.post(server, "/api/User/Coin", "").contains("\"usco\":200"));
    }

    /** Before the task tab has stored an account, the screen offers binding and the bind screen opens empty. */
    @Test
    public void withNoStoredAccountTheScreenOffersBinding() {
        AppHost.logIn();
        TaskScreens.loadTaskAccount(AppHost.freshBackend());
        AppSettings.setTaskUserData(null);
        TaskExchangeActivity.start(TaskScreens.host());
        Activity exchange = AppHost.follow();
        TaskScreens.tap(AppHost.shown(exchange, "Tap to bind Alipay"));
        Activity bind = AppHost.top();
        AppHost.shown(bind, "Bind Alipay");
        assertEquals("", ((EditText) bind.findViewById(R.id.et_user_input_first)).getText().toString());
    }

    @Test
    public void withdrawalAsksForAPhoneFirstAndStoresTheBoundOne() {
        Activity exchange = openWithdrawal(false);
        TaskScreens.tap(AppHost.shown(exchange, "Withdraw now"));
        assertEquals("Bind a phone number first", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof TaskBindActivity, 5000));
        Activity bind = AppHost.top();
        AppHost.shown(bind, "Bind phone");
        ((EditText) bind.findViewById(R.id.et_user_input_first)).setText("13900000000");
        ((EditText) bind.findViewById(R.id.et_user_input_second)).setText("1234");
        TaskScreens.tap(AppHost.shown(bind, "Bind"));
        assertTrue(AppHost.waitFor(bind::isDestroyed, 5000));
        assertEquals(13900000000L, AppSettings.getTaskUserData().getPh());
        assertTrue(TaskScreens.post(server, "/api/User/Info", "").contains("\"ph\":13900000000"));
    }

    @Test
    public void weChatAuthorisationEndsInTheStandInsFailure() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity exchange = openWithdrawal(true);
        TaskScreens.tap(AppHost.shown(exchange, "WeChat"));
        TaskScreens.tap(AppHost.shown(exchange, "Tap to bind WeChat"));
        Activity bind = AppHost.top();
        AppHost.shown(bind, "Bind WeChat");
        TaskScreens.tap(AppHost.shown(bind, "Authorise WeChat"));
        AppHost.shown(bind, "Authorise WeChat first");
        ((EditText) bind.findViewById(R.id.et_user_input_first)).setText("Bob");
        TaskScreens.tap(AppHost.shown(bind, "Bind"));
        assertEquals("Authorise WeChat first", ShadowToast.getTextOfLatestToast());
        assertTrue(!bind.isFinishing());
    }
}
