package com.alreza.view.assist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Switch;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppPaths;
import com.alreza.app.AppSettings;
import com.alreza.view.user.information.ui.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Settings: the three toggles kept in AppSettings, clearing the cache, about / contact /
 * agreement, and logging out back to the log-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static SettingActivity openSettings() {
        AppHost.logIn();
        SettingActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        return (SettingActivity) AppHost.follow();
    }

    private static Switch toggle(Activity screen, int row) {
        return screen.findViewById(row).findViewById(R.id.sw_toggle);
    }

    @Test
    public void togglesAndCacheClearing() throws Exception {
        File cached = new File(AppPaths.CACHE_PATH, "old-picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity settings = openSettings();
        AppHost.snap(settings.getWindow().getDecorView(), "setting");

        boolean music = AppSettings.isBackgroundMusic();
        boolean sound = AppSettings.isSound();
        boolean vibration = AppSettings.isJarring();
        assertEquals(music, toggle(settings, R.id.tv_background_music).isChecked());
        toggle(settings, R.id.tv_background_music).performClick();
        toggle(settings, R.id.tv_sound).performClick();
        toggle(settings, R.id.tv_vibration).performClick();
        assertEquals(!music, AppSettings.isBackgroundMusic());
        assertEquals(!sound, AppSettings.isSound());
        assertEquals(!vibration, AppSettings.isJarring());

        android.widget.TextView size = settings.findViewById(R.id.tv_clear_cache).findViewById(R.id.tv_action);
        assertTrue(AppHost.waitFor(() -> size.getText().length() > 0, 5000));
        settings.findViewById(R.id.tv_clear_cache).performClick();
        AppHost.dialog().findViewById(R.id.tv_ok).performClick();
        AppHost.pass(100);
        assertFalse(cached.exists());
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
        AppHost.pass(300);
        settings.findViewById(R.id.tv_clear_cache).performClick();
        AppHost.pass(100);
        assertEquals("The cache is already empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutContactAgreementAndLogOut() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.tv_about_me).performClick();
        AppHost.pass(200);
        AboutMeActivity about = (AboutMeActivity) AppHost.top();
        AppHost.snap(about.getWindow().getDecorView(), "about");
        assertTrue(AppHost.texts(about.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Doll Catch ")));

        about.findViewById(R.id.tv_contact_us).performClick();
        AppHost.pass(200);
        Activity contact = AppHost.top();
        assertTrue(contact instanceof ContactUsActivity);
        assertTrue(AppHost.texts(contact.getWindow().getDecorView()).contains("Customer service QQ"));
        contact.finish();
        about.findViewById(R.id.tv_user_agreement).performClick();
        AppHost.pass(200);
        UserAgreementActivity agreement = (UserAgreementActivity) AppHost.top();
        assertTrue(AppHost.texts(agreement.getWindow().getDecorView()).contains("User agreement"));
        WebView page = agreement.findViewById(R.id.wv_content);
        assertEquals(agreement.getString(R.string.user_agreement_url), shadowOf(page).getLastLoadedUrl());
        agreement.finish();
        about.finish();
        AppHost.pass(100);

        settings.findViewById(R.id.btn_back).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof LoginActivity, 8000));
        assertNull(AppSettings.getTokenData());
        assertNull(AppSettings.getUserData());
        assertEquals(-1, AppSettings.getUserType());
    }
}
