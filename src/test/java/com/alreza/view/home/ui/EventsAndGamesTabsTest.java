package com.alreza.view.home.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.view.assist.ui.UserAgreementActivity;
import com.alreza.view.mall.ui.MallScreens;
import com.alreza.view.user.game.ui.GameUserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The activity centre tab opens an event's page, the games tab opens a game's tables.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventsAndGamesTabsTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void eventAndGameRowsOpenTheirScreens() {
        AppHost.logIn();
        Activity main = AppHost.launch(NewMainActivity.class, new Intent());
        AppHost.pass(1000);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.ll_bottom_module);

        tabs.getChildAt(3).performClick();
        AppHost.pass(1000);
        MallScreens.list(main.getWindow().getDecorView()).getChildAt(0).performClick();
        AppHost.pass(500);
        Activity event = AppHost.top();
        assertTrue(event instanceof UserAgreementActivity);
        String url = shadowOf((WebView) event.findViewById(R.id.wv_content)).getLastLoadedUrl();
        assertTrue(url, url.contains("/html/event1.html"));
        event.finish();
        AppHost.pass(300);

        tabs.getChildAt(2).performClick();
        AppHost.pass(1000);
        AppHost.shown(main, MallScreens.profile().getName());
        // row 0 is the banner
        MallScreens.list(main.getWindow().getDecorView()).getChildAt(1).performClick();
        AppHost.pass(1000);
        Activity game = AppHost.top();
        assertTrue(game instanceof GameUserActivity);
        AppHost.shown(game, "Stack the blocks");
        AppHost.shown(game, "20 beans a round");
        AppHost.shown(game, "Start");
        AppHost.snap(game.getWindow().getDecorView(), "game_tables");
    }
}
