package com.alreza.view.user.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.bean.resp.ActivityItem;
import com.alreza.view.mall.ui.MallScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The H5 games: a game's zip is downloaded, unzipped and served by the local server; a PK game is
 * matched (Game/Mate), started (Game/StartV2) and its score reported (Game/EndV3). The page's
 * calls come in through the "WebView" bridge (postMessage), as the game's script makes them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5GameTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Opens a game's tables as the games list does and starts the first one. */
    private static UserWebviewActivity startGame(int gameId) {
        ActivityItem item = new ActivityItem();
        item.setId(gameId);
        GameUserActivity.start(MallScreens.host(), item);
        Activity tables = AppHost.follow();
        AppHost.pass(1000);
        tables.findViewById(R.id.btn_onclick).performClick();
        AppHost.pass(300);
        final UserWebviewActivity game = (UserWebviewActivity) AppHost.top();
        final WebView page = game.findViewById(R.id.wv_content);
        assertTrue(AppHost.waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith(":8080/"), 8000));
        return game;
    }

    @Test
    public void playsAMatchedGameAndReportsTheScore() throws Exception {
        AppHost.logIn();
        int beans = MallScreens.profile().getBean();
        UserWebviewActivity game = startGame(2);
        WebView page = game.findViewById(R.id.wv_content);
        String served = new OkHttpClient().newCall(new Request.Builder()
                .url(shadowOf(page).getLastLoadedUrl() + "index.html").build()).execute().body().string();
        assertTrue(served, served.contains("<html"));
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("Dan"));
        AppHost.snap(AppHost.dialog().getWindow().getDecorView(), "h5_matching");

        game.postMessage("{\"functionName\":\"gameDidStart\"}");
        AppHost.pass(1000);
        assertEquals("javascript:window.ProvidedFuctions.startTicking()", shadowOf(page).getLastLoadedUrl());
        assertEquals(beans - 20, MallScreens.profile().getBean());

        game.postMessage("{\"functionName\":\"completeGameWithScore\",\"paramDict\":{\"score\":150}}");
        AppHost.pass(1500);
        String result = AppHost.texts(AppHost.dialog().getWindow().getDecorView()).toString();
        assertTrue(result, result.contains("Match result") && result.contains("150") && result.contains("100"));
        assertEquals(beans + 20, MallScreens.profile().getBean());
        AppHost.snap(AppHost.dialog().getWindow().getDecorView(), "h5_result");
    }

    @Test
    public void singlePlayerGameShowsTheScoreAndLeavesOnQuit() {
        AppHost.logIn();
        UserWebviewActivity game = startGame(1);
        game.postMessage("{\"functionName\":\"gameDidStart\"}");
        AppHost.pass(1000);
        game.postMessage("{\"functionName\":\"completeGameWithScore\",\"paramDict\":{\"score\":150}}");
        AppHost.pass(1500);
        String score = AppHost.texts(AppHost.dialog().getWindow().getDecorView()).toString();
        assertTrue(score, score.contains("Your score: 150") && score.contains("Best score: 150"));
        AppHost.snap(AppHost.dialog().getWindow().getDecorView(), "h5_score");

        game.postMessage("{\"functionName\":\"quitGame\"}");
        AppHost.pass(500);
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("Leave the game? The current round will end."));
        AppHost.dialog().findViewById(R.id.tv_ok).performClick();
        AppHost.pass(300);
        assertTrue(game.isFinishing());
    }
}
