package com.alreza.view.assist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.bean.resp.BannerItem;
import com.alreza.common.dialog.InvitationDialog;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.im.friend.ui.UserDataActivity;
import com.alreza.view.user.information.ui.LoginActivity;
import com.alreza.view.user.information.ui.UserListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Web pages: UserAgreementActivity (agreement, banner link with share, timed browse task)
 * and H5WebViewActivity (link type 8). The web view runs no script under Robolectric, so the
 * back end's page is fetched and its buttons' calls are made on the "WebView" bridge the screen
 * installed, as the page's script does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPagesTest {

    private static final Pattern BUTTON = Pattern.compile("onclick=\"call\\('(\\w+)'(?:,(.*?))?\\)\">([^<]*)<");

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Logs in and opens the main screen, which web pages are opened over in the app. */
    private static Activity host() {
        AppHost.logIn();
        NewMainActivity.launchWithLogin(Robolectric.buildActivity(Activity.class).setup().get(), true);
        return AppHost.follow();
    }

    private static BannerItem banner(String page, int se) {
        BannerItem banner = new BannerItem();
        banner.setLinkType(8);
        banner.setLinkSrc("http://api.clawgame.example/html/" + page);
        banner.setSe(se);
        banner.setSi(1);
        return banner;
    }

    /** Presses the button labelled label on the page the screen's web view loaded. */
    private static void press(Activity screen, String label) throws Exception {
        WebView web = screen.findViewById(R.id.wv_content);
        String url = shadowOf(web).getLastLoadedUrl();
        String path = url.replaceFirst("^https?://[^/]+", "").replaceFirst("\\?.*$", "");
        String html = new OkHttpClient().newCall(new Request.Builder().url(AppHost.backend().getUrl() + path).build())
                .execute().body().string();
        Object bridge = shadowOf(web).getJavascriptInterface("WebView");
        assertNotNull("no WebView bridge", bridge);
        Matcher button = BUTTON.matcher(html);
        while (button.find()) {
            if (!label.equals(button.group(3))) {
                continue;
            }
            List<Object> args = new ArrayList<>();
            String raw = button.group(2);
            if (raw != null && raw.startsWith("JSON.stringify(")) {
                args.add(JSON.parse(raw.substring("JSON.stringify(".length(), raw.length() - 1)).toString());
            } else if (raw != null) {
                for (String arg : raw.split(",")) {
                    args.add(arg.startsWith("'") ? arg.substring(1, arg.length() - 1) : (Object) Integer.valueOf(arg));
                }
            }
            for (Method method : bridge.getClass().getMethods()) {
                if (method.getName().equals(button.group(1)) && method.getParameterCount() == args.size()) {
                    // a page's script calls the bridge on a thread of the web view, not the main thread
                    final Throwable[] failure = {null};
                    Thread script = new Thread(() -> {
                        try {
                            method.invoke(bridge, args.toArray());
                        } catch (Throwable e) {
                            failure[0] = e;
                        }
                    });
                    script.start();
                    script.join();
                    if (failure[0] != null) {
                        throw new AssertionError(failure[0]);
                    }
                    AppHost.pass(200);
                    return;
                }
            }
            throw new AssertionError("the bridge has no " + button.group(1));
        }
        throw new AssertionError("no button " + label + " on " + path);
    }

    /** The screen on top, closed again after it is returned. */
    private static Activity opened() {
        Activity top = AppHost.top();
        top.finish();
        AppHost.pass(100);
        return top;
    }

    @Test
    public void agreementPageButtonsReachTheAppScreens() throws Exception {
        UserAgreementActivity.launch(host());
        UserAgreementActivity agreement = (UserAgreementActivity) AppHost.follow();
        AppHost.snap(agreement.getWindow().getDecorView(), "agreement");
        assertTrue(AppHost.texts(agreement.getWindow().getDecorView()).contains("User agreement"));
        WebView web = agreement.findViewById(R.id.wv_content);
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization").startsWith("Bearer "));

        press(agreement, "Recharge");
        Activity recharge = opened();
        assertTrue(recharge instanceof UserListActivity);
        assertEquals(4, recharge.getIntent().getIntExtra(UserListActivity.KEY_LIST_TYPE, -1));
        AppHost.pass(300);
        press(agreement, "Top up");
        assertEquals(4, opened().getIntent().getIntExtra(UserListActivity.KEY_LIST_TYPE, -1));
        assertTrue(AppHost.waitFor(() -> AppSettings.getSysList() != null, 8000));
        press(agreement, "Player");
        assertTrue(opened() instanceof UserDataActivity);
        press(agreement, "Reward");
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof InvitationDialog && reward.isShowing());
        reward.dismiss();

        AppSettings.setUserType(4);
        press(agreement, "Recharge");
        Activity gate = opened();
        assertTrue(gate instanceof LoginActivity);
    }

    @Test
    public void bannerPagesOfferSharingAndTheH5PageHasTheBridge() throws Exception {
        Activity main = host();
        UserAgreementActivity.launchWithBanner(main, banner("event.html", 1));
        UserAgreementActivity page = (UserAgreementActivity) AppHost.follow();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ib_right).getVisibility());
        AppHost.pass(500);
        page.findViewById(R.id.ib_right).performClick();
        assertNotNull(AppHost.dialog());
        page.finish();
        AppHost.pass(100);

        H5WebViewActivity.startWithBanner(main, banner("promo.html", 0));
        H5WebViewActivity h5 = (H5WebViewActivity) AppHost.follow();
        AppHost.snap(h5.getWindow().getDecorView(), "h5");
        assertEquals(View.GONE, h5.findViewById(R.id.ib_right).getVisibility());
        assertEquals("http://api.clawgame.example/html/promo.html",
                shadowOf((WebView) h5.findViewById(R.id.wv_content)).getLastLoadedUrl());
        press(h5, "Top up");
        assertEquals(4, opened().getIntent().getIntExtra(UserListActivity.KEY_LIST_TYPE, -1));
        press(h5, "Reward");
        assertTrue(ShadowDialog.getLatestDialog() instanceof InvitationDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void timedBrowseTaskCountsDownInTheTitle() {
        UserAgreementActivity.launchWithTask(host(), "http://api.clawgame.example/html/task.html", 7, "rid-" + System.nanoTime(), 1000);
        UserAgreementActivity task = (UserAgreementActivity) AppHost.follow();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(task.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith("Keep browsing: ")), 8000));
        AppHost.snap(task.getWindow().getDecorView(), "browse-task");
    }
}
