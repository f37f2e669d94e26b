package com.alreza.view.assist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.app.ServerApi;
import com.alreza.bean.resp.AdBean;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.user.information.ui.LoginActivity;
import com.core.lib.util.ActivityStack;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;
import java.util.Map;

/**
 * The app's start — DollApplication's start-up, the splash (countdown, skip, ads, device
 * report), then the login screen or the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** A fresh start: no screen of an earlier test is still open (the splash counts them), no ad stored. */
    @Before
    public void noScreensOpen() {
        while (ActivityStack.getInstance().size() > 0) {
            ActivityStack.getInstance().remove(ActivityStack.getInstance().currentActivity());
        }
        AppSettings.setAds(null);
    }

    private static SplashActivity launchSplash() {
        return AppHost.launch(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Without a stored token the countdown ends on the login screen; the start-up data is loaded meanwhile. */
    @Test
    public void countdownOpensLoginWithoutToken() {
        SplashActivity splash = launchSplash();
        assertTrue(AppHost.texts(splash.getWindow().getDecorView()).contains(splash.getString(R.string.splash_skip)));
        // a maintenance status that arrives while the splash shows does not hold it
        ServerApi.fetchMaintenanceStatus();
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof LoginActivity, 8000));
        assertTrue(splash.isFinishing());
        // DollApplication's start-up: config, city data and the loading frames
        assertNotNull(AppSettings.getConfig());
        assertFalse(AppSettings.getCity().isEmpty());
        assertEquals(10, DollApplication.getInstance().getLoadingFrames().size());
    }

    /** With a token, Skip opens the main screen; the device report keeps only the browser's real values. */
    @Test
    public void skipOpensMainAndKeepsDeviceReport() {
        AppHost.logIn();
        SplashActivity splash = launchSplash();
        // what html/1.html hands to the bridge: values the browser lacks arrive as "undefined"
        splash.getSystem("Linux armv8l", "Mozilla", "undefined", "Netscape", "5.0 (Linux; Android 15)", "undefined",
                "true", "undefined", "true", "", "Mozilla/5.0 (Linux; Android 15) Test", "undefined");
        Map<String, Object> device = AppSettings.getDeviceData();
        assertEquals("Mozilla/5.0 (Linux; Android 15) Test", device.get("userAgent"));
        assertEquals("Linux armv8l", device.get("platform"));
        assertFalse(device.containsKey("appMinorVersion"));
        assertFalse(device.containsKey("systemLanguage"));
        assertTrue(device.containsKey("dv"));

        splash.findViewById(R.id.tv_skip).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof NewMainActivity, 5000));
        assertTrue(splash.isFinishing());
    }

    /** An ad stored from App/Promote is shown; tapping it opens its page, and leaving that page opens the main screen. */
    @Test
    public void promoteAdOpensItsPageThenMain() {
        AppHost.logIn();
        // what the first splash of a process does: App/Promote's ads are kept for the next starts
        ServerApi.fetchPromote();
        assertTrue(AppHost.waitFor(() -> AppSettings.getAds() != null && !AppSettings.getAds().isEmpty(), 5000));

        final SplashActivity splash = launchSplash();
        assertTrue(AppHost.waitFor(() -> ((ImageView) splash.findViewById(R.id.iv_splash)).getDrawable() != null, 5000));
        splash.findViewById(R.id.iv_splash).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof UserAgreementActivity, 5000));
        // the countdown no longer leaves the splash while the ad page is open
        AppHost.pass(3500);
        assertTrue(AppHost.top() instanceof UserAgreementActivity);

        AppHost.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof NewMainActivity, 5000));
        assertTrue(splash.isFinishing());
    }

    /** An ad whose link opens the browser: back from the browser, the splash goes on to the main screen. */
    @Test
    public void browserAdGoesOnToMainOnReturn() {
        AppHost.logIn();
        ServerApi.fetchPromote();
        assertTrue(AppHost.waitFor(() -> AppSettings.getAds() != null && !AppSettings.getAds().isEmpty(), 5000));
        List<AdBean> ads = AppSettings.getAds();
        ads.get(0).setLt(2);
        AppSettings.setAds(ads);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        assertTrue(AppHost.waitFor(() -> ((ImageView) splash.get().findViewById(R.id.iv_splash)).getDrawable() != null, 5000));
        splash.get().findViewById(R.id.iv_splash).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(Intent.ACTION_VIEW, app.getNextStartedActivity().getAction());
        splash.pause().stop();
        AppHost.pass(3500);
        splash.restart().start().resume();
        assertEquals(NewMainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        splash.pause().stop().destroy();
    }
}
