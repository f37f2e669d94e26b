package com.alreza.view.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.ServerApi;
import com.alreza.basics.net.BackendInterceptor;
import com.alreza.bean.resp.ModuleBean;
import com.alreza.common.dialog.InvitationDialog;
import com.alreza.common.widget.CommonBottomLinearLayout;
import com.alreza.view.assist.ui.UserAgreementActivity;
import com.alreza.view.im.ui.MessageActivity;
import com.alreza.view.task.ui.TaskMainFragment;
import com.alreza.view.user.information.ui.LoginActivity;
import com.alreza.view.user.information.ui.MineFragment;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import fi.iki.elonen.NanoHTTPD;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen — tabs from App/Module, IM sign-in and the unread badge, the
 * maintenance notice, the invitation pop-up and back-to-exit.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Logs in and starts the main screen as launchWithLogin does, then waits for its tabs. */
    static NewMainActivity startMain() {
        AppHost.logIn();
        Bundle extras = new Bundle();
        extras.putBoolean("IS_LOGIN", false);
        final NewMainActivity main = AppHost.launch(NewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class).putExtras(extras));
        assertTrue(AppHost.waitFor(() -> bottomBar(main).getListSize() > 0 && main.getCurrentFragment() != null, 10000));
        return main;
    }

    static CommonBottomLinearLayout bottomBar(NewMainActivity main) {
        return (CommonBottomLinearLayout) main.findViewById(R.id.ll_bottom_module);
    }

    static int tabOf(NewMainActivity main, int tp) {
        List<ModuleBean> modules = bottomBar(main).getModuleBeanList();
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).getTp() == tp) {
                return i;
            }
        }
        throw new AssertionError("no module " + tp);
    }

    private static String firstName(String path) {
        return JSON.parseObject(AppHost.post(path, "{}")).getJSONArray("list").getJSONObject(0).getString("nm");
    }

    /** Each module of App/Module opens its screen, with content from the back end; back leaves the app. */
    @Test
    public void tabsOpenTheirScreensAndBackExits() {
        NewMainActivity main = startMain();
        List<ModuleBean> modules = bottomBar(main).getModuleBeanList();
        assertEquals(JSON.parseObject(AppHost.post("/api/App/Module", "{}")).getJSONArray("list").size(), modules.size());
        assertTrue(main.getCurrentFragment() instanceof HomeTabFragment);

        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(1, HomeTabFragment.class);
        screens.put(2, DynamicTabFragment.class);
        screens.put(3, MineFragment.class);
        screens.put(5, ShopTabFragment.class);
        screens.put(6, UserTabFragment.class);
        screens.put(7, MessageActivity.class);
        screens.put(9, TaskMainFragment.class);
        for (int i = modules.size() - 1; i >= 0; i--) {
            bottomBar(main).getChildAt(i).performClick();
            AppHost.pass(200);
            Fragment shown = main.getCurrentFragment();
            assertEquals(screens.get(modules.get(i).getTp()), shown.getClass());
            assertTrue(shown.isVisible());
        }

        // the mall tab (tp 2) lists what the back end offers; the games tab (tp 6) heads its list with the user's balances
        bottomBar(main).getChildAt(tabOf(main, 2)).performClick();
        final String mallItem = firstName("/api/Mall/List");
        assertTrue(AppHost.waitFor(() -> AppHost.texts(main.getCurrentFragment().getView()).toString().contains(mallItem), 5000));
        bottomBar(main).getChildAt(tabOf(main, 6)).performClick();
        AppHost.pass(200);
        List<String> header = AppHost.texts(main.getCurrentFragment().getView());
        assertTrue(header.contains("" + AppSettings.getUserData().getCoin()));
        assertTrue(header.contains("" + AppSettings.getUserData().getBean()));

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** After IM sign-in a friend's message lights the message tab's badge. */
    @Test
    public void friendMessageLightsMessageTab() {
        NewMainActivity main = startMain();
        // the friend list is loaded once the IM sign-in (Token/TCISign, then the IM login) has succeeded
        assertTrue(AppHost.waitFor(() -> AppSettings.getFriendList() != null && !AppSettings.getFriendList().isEmpty(), 5000));
        String me = AppSettings.getUserData().getId();
        String friend = "" + AppSettings.getFriendList().get(0).getFid();
        View badge = bottomBar(main).getChildAt(tabOf(main, 7)).findViewById(R.id.circle);
        assertFalse(badge.isShown());

        // the friend writes while the player is away; the message arrives at the player's next IM login
        TIMManager.getInstance().login(friend, "sig", null);
        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("Want to play?");
        message.addElement(text);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, me).sendMessage(message, null);
        TIMManager.getInstance().login(me, "sig", null);
        assertTrue(AppHost.waitFor(badge::isShown, 5000));
    }

    /** The maintenance notice follows the server's maintenance state; its link opens the notice page. */
    @Test
    public void maintenanceNoticeShowsAndLinks() throws Exception {
        NewMainActivity main = startMain();
        View notice = main.findViewById(R.id.ic_system);
        assertFalse(notice.isShown()); // the back end reports no maintenance

        // a server in maintenance answers the app's maintenance check
        final String status = "{\"error\":0,\"message\":\"\",\"data\":{\"m\":1,\"co\":\"Machines restock at 3 pm\","
                + "\"lk\":\"" + AppHost.backend().getUrl() + "/html/notice.html\"}}";
        NanoHTTPD maintenance = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(Response.Status.OK, "application/json", status);
            }
        };
        maintenance.start();
        try {
            System.setProperty(BackendInterceptor.PROPERTY, "http://127.0.0.1:" + maintenance.getListeningPort());
            ServerApi.fetchMaintenanceStatus();
            assertTrue(AppHost.waitFor(notice::isShown, 5000));
        } finally {
            AppHost.backend();
            maintenance.stop();
        }
        assertTrue(AppHost.texts(notice).contains("Machines restock at 3 pm"));
        notice.findViewById(R.id.btn_loading_complete_more).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof UserAgreementActivity, 5000));

        ServerApi.fetchMaintenanceStatus();
        assertTrue(AppHost.waitFor(() -> notice.getVisibility() == View.GONE, 5000));
    }

    /** Binding a phone while the main screen is open pops up the invitation dialog with the reward. */
    @Test
    public void bindingRewardPopsUpTheInvitation() {
        NewMainActivity main = startMain();
        LoginActivity.startForBinding(main);
        LoginActivity binding = (LoginActivity) AppHost.follow();
        ((EditText) binding.findViewById(R.id.et_account)).setText("13700000001");
        ((EditText) binding.findViewById(R.id.et_pass)).setText("135790");
        binding.findViewById(R.id.btn_login).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.dialog() instanceof InvitationDialog, 10000));
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView())
                .containsAll(Arrays.asList("Account bound", "Coins")));
    }
}
