package com.alreza.view.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupWindow;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.view.assist.ui.UserAgreementActivity;
import com.alreza.view.home.ui.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The task centre tab of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskMainFragmentTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Opens the main screen as log-in does and taps its "Tasks" tab. */
    private static Activity openTaskTab() {
        AppHost.logIn();
        NewMainActivity.launchWithLogin(TaskScreens.host(), false);
        Activity main = AppHost.follow();
        TaskScreens.tap(AppHost.shown(main, "Tasks"));
        return main;
    }

    @Test
    public void showsAccountCoinsAndTaskGroups() {
        Activity main = openTaskTab();
        AppHost.shown(main, "Player 10000");
        AppHost.shown(main, "Balance: 1200 coins");
        AppHost.shown(main, "Daily tasks");
        AppHost.shown(main, "Play one game");
        AppHost.shown(main, "+300");
        AppHost.shown(main, "138****0001 withdrew 10.00");
        AppHost.snap(main.getWindow().getDecorView(), "task_main");
    }

    @Test
    public void aTaskOpensItsDetailOrItsSubTaskListByItsKind() {
        Activity main = openTaskTab();
        TaskScreens.tap(AppHost.shown(main, "Play one game"));
        Activity detail = AppHost.top();
        assertTrue(detail instanceof TaskDetailActivity);
        assertEquals(11, detail.getIntent().getIntExtra("TASK_ID", 0));
        assertEquals(0, detail.getIntent().getIntExtra("TASK_TYPE", 0));
        detail.finish();
        AppHost.pass(100);

        TaskScreens.tap(AppHost.shown(main, "Browse the events page"));
        assertEquals(3, AppHost.top().getIntent().getIntExtra("TASK_TYPE", 0));
        AppHost.top().finish();
        AppHost.pass(350);

        // A task with a remark opens like a folder: its row shows the remark and the action.
        TaskScreens.tap(AppHost.shown(main, "Try a partner app"));
        AppHost.shown(main, "Install, open and send a screenshot");
        TaskScreens.tap(AppHost.shown(main, "Go"));
        assertTrue(AppHost.top() instanceof TaskListActivity);
        AppHost.shown(AppHost.top(), "Day 1: open the app");
    }

    @Test
    public void moreMenuCopiesTheServiceNumberOrOpensTheExplanation() {
        Activity main = openTaskTab();
        TaskScreens.tap(AppHost.shown(main, "More"));
        TaskScreens.tap(AppHost.withText(menu(), "Customer service"));
        ((AlertDialog) AppHost.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pass(100);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(main.getString(R.string.task_more_service_qq), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        TaskScreens.tap(AppHost.shown(main, "More"));
        TaskScreens.tap(AppHost.withText(menu(), "How it works"));
        assertTrue(AppHost.top() instanceof UserAgreementActivity);
        assertTrue(AppHost.top().getIntent().getStringExtra(UserAgreementActivity.EXTRA_URL).endsWith("/html/explain.html"));
    }

    /** The list the more button opened. */
    private static View menu() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup.getContentView();
    }
}
