package com.alreza;

import android.app.Activity;
import android.content.Intent;

import com.alreza.view.assist.ui.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app as an installed app is run, with Robolectric as the
 * host — DollApplication from the manifest, then the launcher screen SplashActivity — against the
 * back-end stand-in, lets time pass as the app needs, prints each screen it reaches and writes a
 * PNG of the last one to target/screens/start.png. A fresh user by default; with
 * -Dstart.loggedIn=true a user is logged in first. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void start() {
        if (Boolean.getBoolean("start.loggedIn")) {
            AppHost.logIn();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity shown = AppHost.launch(SplashActivity.class, launcher);
        System.out.println("[start] " + AppHost.describe(shown));
        long seconds = Long.getLong("start.seconds", 12);
        for (int i = 0; i < seconds * 2; i++) {
            AppHost.pass(500);
            Activity top = AppHost.top();
            if (top != null && top != shown) {
                shown = top;
                System.out.println("[start] " + AppHost.describe(shown));
            }
        }
        System.out.println("[start] last: " + AppHost.describe(shown));
        System.out.println("[start] picture: " + AppHost.snap(shown.getWindow().getDecorView(), "start").getAbsolutePath());
        if (AppHost.dialog() != null) {
            System.out.println("[start] dialog: " + AppHost.snap(AppHost.dialog().getWindow().getDecorView(), "start-dialog").getAbsolutePath());
        }
    }
}
