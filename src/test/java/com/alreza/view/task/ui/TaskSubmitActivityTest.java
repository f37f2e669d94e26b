package com.alreza.view.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alreza.AppHost;
import com.alreza.R;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import backend.GameServer;

/**
 * Reporting a task that asks for an answer and a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskSubmitActivityTest {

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

    /** A small picture file, as the image picker hands one back. */
    private static ImageItem picture(Activity activity, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        return item;
    }

    @Test
    public void reportsAnAnswerWithScreenshots() throws IOException {
        AppHost.logIn();
        server = AppHost.freshBackend();
        TaskScreens.post(server, "/api/User/bind", "{\"type\":1,\"tel\":\"13900000000\",\"verify\":\"1234\"}");
        TaskDetailActivity.startSubTask(TaskScreens.host(), 21, 1);
        Activity detail = AppHost.follow();
        TaskScreens.tap(AppHost.shown(detail, "Take the task"));
        TaskScreens.tap(AppHost.shown(detail, "Submit"));
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof TaskSubmitActivity, 5000));
        Activity submit = AppHost.top();
        AppHost.shown(submit, "Describe what you did");
        AppHost.shown(submit, "A screenshot");

        TaskScreens.tap(AppHost.shown(submit, "Submit"));
        assertEquals("Add the required screenshots first", ShadowToast.getTextOfLatestToast());

        RecyclerView pictures = submit.findViewById(R.id.pic_recycler_view);
        pictures.getChildAt(0).findViewById(R.id.ivPicture).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(submit).getNextStartedActivityForResult();
        // The picker itself is not brought up: its answer is given below.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArrayList<ImageItem> chosen = new ArrayList<>();
        chosen.add(picture(submit, "shot1.jpg"));
        chosen.add(picture(submit, "shot2.jpg"));
        shadowOf(submit).receiveResult(picker.intent, 1004, new Intent().putExtra("extra_result_items", chosen));
        AppHost.pass(100);
        assertEquals(3, pictures.getAdapter().getItemCount());
        AppHost.snap(submit.getWindow().getDecorView(), "task_submit");

        ((EditText) submit.findViewById(R.id.et_input)).setText("Played it for five minutes");
        TaskScreens.tap(AppHost.shown(submit, "Submit"));
        assertTrue(AppHost.waitFor(submit::isDestroyed, 8000));
        TaskScreens.backTo(detail);
        AppHost.shown(detail, "Under review");
    }
}
