package com.alreza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alreza.app.AppSettings;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.ShareInfoBean;
import com.alreza.bean.resp.TokenBean;
import com.alreza.bean.resp.UserProfile;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.GameServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Hosts the app inside Robolectric as a device would, for the tests and the start command: the
 * back-end stand-in on this machine with the backend.url setting pointing at it, a logged-in user
 * when asked, each screen the app starts brought up in turn (and each finished one destroyed),
 * time let pass, and what is shown read back as texts or written as a PNG.
 */
public final class AppHost {

    private static GameServer server;
    private static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    private AppHost() {
    }

    /** Starts the back-end stand-in once per JVM and points the app's requests at it. */
    public static synchronized GameServer backend() {
        if (server == null) {
            server = new GameServer(0);
            try {
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("backend.url", server.getUrl());
        return server;
    }

    /** Replaces the back-end stand-in with a new one holding its seed data (coins, machines, counts). */
    public static synchronized GameServer freshBackend() {
        if (server != null) {
            server.stop();
            server = null;
        }
        return backend();
    }

    /**
     * Logs a user in by phone and code against the back end, and stores the token and the profile
     * where the app keeps them after its own log-in (BindPresenter), plus the task centre's token.
     */
    public static TokenBean logIn() {
        post("/api/User/VerifyCode", "{\"tel\":\"13800000000\"}");
        String login = post("/api/User/login", "{\"type\":2,\"tel\":\"13800000000\",\"verify\":\"1234\"}");
        TokenBean token = JSON.parseObject(login, TokenBean.class);
        AppSettings.setTokenData(token);
        AppSettings.setTaskTokenData(JSON.parseObject(login, ShareInfoBean.class));
        AppSettings.setUserData(JSON.parseObject(post("/api/User/InfoV4", ""), UserProfile.class));
        // the screens of an earlier run close, as when the app starts anew (they stop listening to IM)
        for (ActivityController<? extends Activity> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                try {
                    controller.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // a screen that never got far enough to pause
                }
            }
        }
        controllers.clear();
        return token;
    }

    /** Posts a body to the back end and returns the envelope's data; fails on an error code. */
    public static String post(String path, String json) {
        try {
            okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                    .url(backend().getUrl() + path)
                    .post(RequestBody.create(MediaType.parse("text/plain"), json)).build()).execute();
            HttpResponse envelope = JSON.parseObject(response.body().string(), HttpResponse.class);
            if (envelope.getError() != 0) {
                throw new IllegalStateException(path + ": " + envelope.getMessage());
            }
            return envelope.getData();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates, starts and shows a screen from its Intent, as the activity manager does. */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Brings up the screen the app started last, or returns null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen on top: the last one brought up that has not finished. */
    public static Activity top() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Lets real and app time pass together, in steps: the main looper runs what is due (network
     * answers, timers), finished screens are destroyed, and newly started ones are brought up.
     */
    public static void pass(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
                if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            }
            while (follow() != null) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Lets time pass until the condition holds; false when it still does not after the timeout. */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            pass(50);
        }
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The shown view whose text is exactly text, or null. */
    public static TextView withText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a view showing text is on screen in the view tree and returns it. */
    public static TextView shown(final View root, final String text) {
        waitFor(() -> withText(root, text) != null, 8000);
        TextView view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        return view;
    }

    /** Waits until a view showing text is on the activity's screen and returns it. */
    public static TextView shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    /** The visible texts of a view tree, in drawing order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A line naming the screen and its visible fragments, then its texts (and a dialog's). */
    public static String describe(Activity activity) {
        StringBuilder line = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    line.append(" / ").append(fragment.getClass().getSimpleName());
                }
            }
        }
        line.append(": ").append(texts(activity.getWindow().getDecorView()));
        Dialog dialog = dialog();
        if (dialog != null) {
            line.append(" + dialog ").append(texts(dialog.getWindow().getDecorView()));
        }
        return line.toString();
    }

    /**
     * Draws a window's views into target/screens/NAME.png (needs Robolectric's native graphics:
     * {@code @GraphicsMode(GraphicsMode.Mode.NATIVE)} on the test class).
     */
    public static File snap(View root, String name) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
