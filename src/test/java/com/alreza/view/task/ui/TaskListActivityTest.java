package com.alreza.view.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alreza.AppHost;
import com.alreza.bean.resp.TaskBean;
import com.alreza.bean.resp.TaskGroupListBean;
import com.alreza.common.util.TaskUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.GameServer;

/**
 * The task centre's lists — messages (23), earnings (24), withdrawal records (25) with the
 * cancel of a pending one, and a task's sub and retained tasks (26).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskListActivityTest {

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

    /** Opens list type by the screen's launcher (its 300 ms debounce let pass first). */
    private static Activity open(int type) {
        AppHost.pass(350);
        TaskListActivity.start(TaskScreens.host(), type);
        return AppHost.follow();
    }

    @Test
    public void listsMessagesEarningsWithdrawalsAndSubTasks() {
        AppHost.logIn();
        Activity messages = open(TaskListActivity.TYPE_TASK_NOTIFY);
        AppHost.shown(messages, "Welcome to the task centre");
        AppHost.shown(messages, "Finish tasks to earn coins.");
        Activity earnings = open(TaskListActivity.TYPE_TASK_EARNINGS);
        AppHost.shown(earnings, "Daily task");
        AppHost.shown(earnings, "+100 coins");
        AppHost.shown(open(TaskListActivity.TYPE_TASK_CASH), "Paid");

        // A task made of sub tasks opens this list through TaskUtils.doTask, as its row does.
        TaskBean partnerTask = JSON.parseObject(AppHost.post("/api/Task/List", ""), TaskGroupListBean.class)
                .getList().get(1).getTask().get(0);
        AppHost.pass(350);
        TaskUtils.doTask(TaskScreens.host(), partnerTask);
        Activity sub = AppHost.follow();
        assertTrue(sub instanceof TaskListActivity);
        AppHost.shown(sub, "Kept");
        AppHost.snap(sub.getWindow().getDecorView(), "task_sub_list");
        TaskScreens.tap(AppHost.shown(sub, "Day 2: play one round"));
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof TaskDetailActivity, 5000));
        assertEquals(21, AppHost.top().getIntent().getIntExtra("TASK_ID", 0));
        assertEquals(2, AppHost.top().getIntent().getIntExtra("TASK_SUB_ID", 0));
        AppHost.shown(AppHost.top(), "Try a partner app");
    }

    @Test
    public void cancelsAPendingWithdrawal() {
        AppHost.logIn();
        server = AppHost.freshBackend();
        TaskScreens.post(server, "/api/User/UnifiedOrder", "{\"proid\":1,\"id\":2,\"ty\":1}");
        Activity records = open(TaskListActivity.TYPE_TASK_CASH);
        AppHost.shown(records, "Pending");
        TaskScreens.tap(AppHost.shown(records, "Cancel request"));
        AlertDialog confirm = (AlertDialog) AppHost.dialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pass(100);
        AppHost.shown(records, "Cancelled");
        assertTrue(TaskScreens.post(server, "/api/User/Coin", "").contains("\"usco\":1200"));
    }
}
