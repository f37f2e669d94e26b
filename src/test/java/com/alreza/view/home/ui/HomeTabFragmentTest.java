package com.alreza.view.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.bean.resp.RoomItem;
import com.alreza.common.dialog.SignInDialog;
import com.alreza.common.dialog.SignInSuccDialog;
import com.alreza.common.dialog.WifiSelectDialog;
import com.alreza.view.user.game.ui.UserWebviewActivity;
import com.alreza.view.user.information.ui.RankingFragment;
import com.alreza.view.user.information.ui.WebViewFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The room lobby tab — channels from App/Tab, the room list, entering a room, the ranking
 * and web channels, and the daily sign-in (pop-up queue and title button).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {

    private static final int[] DAY_TILES = {R.id.siv_one_week, R.id.siv_two_week, R.id.siv_three_week,
            R.id.siv_four_week, R.id.siv_five_week, R.id.siv_six_week, R.id.siv_seven_week};

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static HomeTabFragment startLobby() {
        NewMainActivity main = NewMainActivityTest.startMain();
        final HomeTabFragment home = (HomeTabFragment) main.getCurrentFragment();
        assertTrue(AppHost.waitFor(() -> home.getView().findViewById(R.id.ll_content).isShown(), 5000));
        return home;
    }

    private static Fragment page(HomeTabFragment home, Class<?> type) {
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /** The row (a child of the room list) showing the given text. */
    private static View row(View view, String text) {
        if (view.getParent() instanceof android.support.v7.widget.RecyclerView
                && AppHost.texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Channels are App/Tab's; a free room asks about mobile data, then opens the game room; a room in maintenance does not open. */
    @Test
    public void roomListOpensGameRoom() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        final HomeTabFragment home = startLobby();
        JSONArray channels = JSON.parseObject(AppHost.post("/api/App/Tab", "")).getJSONArray("tabs");
        TabLayout tabs = (TabLayout) home.getView().findViewById(R.id.tl_top);
        assertEquals(channels.size(), tabs.getTabCount());
        for (int i = 0; i < channels.size(); i++) {
            assertEquals(channels.getJSONObject(i).getString("nm"), tabs.getTabAt(i).getText().toString());
        }
        if (AppHost.dialog() != null) {
            AppHost.dialog().dismiss(); // the daily sign-in pop-up
        }

        assertTrue(AppHost.waitFor(() -> row(home.getView(), "Dragon") != null, 5000));
        row(home.getView(), "Dragon").performClick(); // status 2: in maintenance
        assertEquals(home.getString(R.string.room_maintenance), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        row(home.getView(), "Penguin").performClick();
        Dialog wifi = AppHost.dialog();
        assertTrue(wifi instanceof WifiSelectDialog);
        AppHost.pass(400); // an OK within 300 ms of the tap is taken for a double tap
        wifi.findViewById(R.id.tv_ok).performClick();
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("Penguin", ((RoomItem) game.getExtras().getSerializable("ROOM")).getName());
    }

    /** The ranking channel lists App/Rank's players; the web channel loads its page. */
    @Test
    public void rankingAndWebChannels() {
        final HomeTabFragment home = startLobby();
        if (AppHost.dialog() != null) {
            AppHost.dialog().dismiss();
        }
        TabLayout tabs = (TabLayout) home.getView().findViewById(R.id.tl_top);
        JSONArray channels = JSON.parseObject(AppHost.post("/api/App/Tab", "")).getJSONArray("tabs");
        for (int i = 0; i < channels.size(); i++) {
            JSONObject channel = channels.getJSONObject(i);
            if (channel.getIntValue("tp") == 2) {
                tabs.getTabAt(i).select();
                final String first = JSON.parseObject(AppHost.post("/api/App/Rank", "{\"tp\":1}"))
                        .getJSONArray("list").getJSONObject(0).getString("na");
                assertTrue(AppHost.waitFor(() -> AppHost.texts(page(home, RankingFragment.class).getView()).contains(first), 5000));
                page(home, RankingFragment.class).getView().findViewById(R.id.ranking_right).performClick();
                AppHost.pass(300);
                assertEquals(2, page(home, RankingFragment.class).getChildFragmentManager().getFragments().size());
            } else if (channel.getIntValue("tp") == 3) {
                tabs.getTabAt(i).select();
                AppHost.pass(300);
                WebView web = (WebView) page(home, WebViewFragment.class).getView().findViewById(R.id.wv_content);
                assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(channel.getString("lk")));
                // the page's bridge opens another web screen only for a page of the channel's host
                WebViewFragment webPage = (WebViewFragment) page(home, WebViewFragment.class);
                shadowOf(web).getWebViewClient().onPageStarted(web, "http://elsewhere.example/linked.html", null);
                webPage.goNewWebview("http://elsewhere.example/next.html");
                AppHost.pass(400);
                assertFalse(AppHost.top() instanceof UserWebviewActivity);
                shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
                webPage.goNewWebview(channel.getString("lk"));
                AppHost.pass(400);
                assertTrue(AppHost.top() instanceof UserWebviewActivity);
                AppHost.top().finish();
                AppHost.pass(100);
            }
        }
    }

    /**
     * The pop-up queue (App/Pops) offers the sign-in while today is open; signing in is kept by the
     * back end, and today's tile then only says so (title button).
     */
    @Test
    public void dailySignIn() {
        AppHost.logIn();
        JSONObject before = JSON.parseObject(AppHost.post("/api/App/CheckDetail", ""));
        final int today = before.getIntValue("no");
        boolean open = !before.getJSONArray("ckList").getJSONObject(today - 1).getBooleanValue("ck");
        final HomeTabFragment home = startLobby();
        if (open) {
            assertTrue(AppHost.waitFor(() -> AppHost.dialog() instanceof SignInDialog, 5000));
            AppHost.dialog().findViewById(DAY_TILES[today - 1]).performClick();
            assertTrue(AppHost.waitFor(() -> AppHost.dialog() instanceof SignInSuccDialog, 5000));
            AppHost.dialog().dismiss();
            JSONObject after = JSON.parseObject(AppHost.post("/api/App/CheckDetail", ""));
            assertTrue(after.getJSONArray("ckList").getJSONObject(today - 1).getBooleanValue("ck"));
        } else {
            AppHost.pass(500);
            assertTrue(!(AppHost.dialog() instanceof SignInDialog));
        }

        home.getView().findViewById(R.id.ib_right).performClick();
        Dialog dialog = AppHost.dialog();
        assertTrue(dialog instanceof SignInDialog);
        dialog.findViewById(DAY_TILES[today - 1]).performClick();
        assertEquals(home.getString(R.string.today_sign_in), ShadowToast.getTextOfLatestToast());
    }
}
