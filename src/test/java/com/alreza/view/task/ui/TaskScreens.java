package com.alreza.view.task.ui;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alreza.AppHost;
import com.alreza.app.AppSettings;
import com.alreza.bean.resp.AccountBean;
import com.alreza.bean.resp.CoinSummary;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import backend.GameServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * What the task-centre tests share: a plain screen to start the task screens from with their own
 * launchers, posts to a back end that a test started fresh (AppHost.freshBackend) where it needs a
 * task account that has bound nothing yet, the task account as the task tab stores it, and finding
 * and tapping a shown view by its text.
 */
final class TaskScreens {

    private TaskScreens() {
    }

    /** A plain screen the app's launchers can start the next screen from. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Posts a body to the given back end and returns the envelope's data (any error code). */
    static String post(GameServer server, String path, String json) {
        try {
            okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                    .url(server.getUrl() + path)
                    .post(RequestBody.create(MediaType.parse("text/plain"), json)).build()).execute();
            return JSON.parseObject(response.body().string()).getString("data");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the task account and coin summary from the back end, as the task tab does on show. */
    static void loadTaskAccount(GameServer server) {
        AppSettings.setTaskUserData(JSON.parseObject(post(server, "/api/User/Info", ""), AccountBean.class));
        AppSettings.setUserCoinData(JSON.parseObject(post(server, "/api/User/Coin", ""), CoinSummary.class));
    }

    /** Taps the view, or its nearest clickable parent as a finger on it would. */
    static void tap(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        AppHost.pass(100);
    }

    /**
     * Brings a screen back to the front after the one started over it has finished, as Android
     * does (AppHost destroys the finished screen but leaves the one under it as it was).
     */
    static void backTo(Activity activity) {
        ReflectionHelpers.callInstanceMethod(activity, "performPause");
        ReflectionHelpers.callInstanceMethod(activity, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(String.class, "back"));
        AppHost.pass(100);
    }
}
