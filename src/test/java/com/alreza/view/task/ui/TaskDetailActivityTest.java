package com.alreza.view.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.bean.resp.TaskGroupListBean;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.GameServer;

/**
 * A task's detail screen — load, take, give up, report — and the phone binding a refused
 * take leads to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskDetailActivityTest {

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

    /** Logs in, against a fresh back end, and opens task tid's detail by its launcher. */
    private Activity openTask(boolean phoneBound, int tid) {
        AppHost.logIn();
        server = AppHost.freshBackend();
        if (phoneBound) {
            TaskScreens.post(server, "/api/User/bind", "{\"type\":1,\"tel\":\"13900000000\",\"verify\":\"1234\"}");
        }
        TaskDetailActivity.start(TaskScreens.host(), tid);
        return AppHost.follow();
    }

    @Test
    public void takesGivesUpAndReportsATask() {
        Activity detail = openTask(true, 11);
        AppHost.shown(detail, "Play one game");
        AppHost.shown(detail, "Open the page below.");
        AppHost.snap(detail.getWindow().getDecorView(), "task_detail");
        ((ViewGroup) detail.findViewById(R.id.step_image_layout)).getChildAt(0).performClick();
        assertTrue(AppHost.dialog().getWindow().getDecorView().isShown());
        AppHost.dialog().dismiss();

        TaskScreens.tap(AppHost.shown(detail, "Take the task"));
        AppHost.shown(detail, "Submit");
        TaskScreens.tap(AppHost.shown(detail, "Give up"));
        AlertDialog confirm = (AlertDialog) AppHost.dialog();
        assertEquals("Give up", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.pass(100);
        TaskScreens.tap(AppHost.shown(detail, "Take the task"));

        TaskScreens.tap(AppHost.shown(detail, "Submit"));
        AppHost.shown(detail, "Under review");
        TaskGroupListBean groups = JSON.parseObject(TaskScreens.post(server, "/api/Task/List", ""), TaskGroupListBean.class);
        assertEquals(1, groups.getList().get(0).getTask().get(0).getSt());
    }

    @Test
    public void refusedTakeOpensPhoneBindingAndTheBoundPhoneLetsTheTaskBeTaken() {
        Activity detail = openTask(false, 11);
        TaskScreens.tap(AppHost.shown(detail, "Take the task"));
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof TaskBindActivity, 5000));
        assertEquals("Bind a phone number first", ShadowToast.getTextOfLatestToast());
        Activity bind = AppHost.top();
        AppHost.shown(bind, "Bind phone");

        ((EditText) bind.findViewById(R.id.et_user_input_first)).setText("13900000000");
        TaskScreens.tap(AppHost.shown(bind, "Get code"));
        assertTrue(AppHost.waitFor(() -> "Code sent".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ((EditText) bind.findViewById(R.id.et_user_input_second)).setText("1234");
        TaskScreens.tap(AppHost.shown(bind, "Bind"));
        assertTrue(AppHost.waitFor(bind::isDestroyed, 5000));

        TaskScreens.tap(AppHost.shown(detail, "Take the task"));
        AppHost.shown(detail, "Submit");
    }
}
