package com.alreza.view.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.bean.event.RedEnvelopeEvent;
import com.alreza.bean.event.SystemEvent;
import com.alreza.bean.resp.BindResponse;
import com.alreza.bean.resp.ModuleBean;
import com.alreza.bean.resp.ServerStatusBean;
import com.alreza.common.dialog.InvitationDialog;
import com.alreza.common.widget.CommonBottomLinearLayout;
import com.alreza.view.assist.ui.UserAgreementActivity;
import com.alreza.view.im.ui.MessageActivity;
import com.alreza.view.task.ui.TaskMainFragment;
import com.alreza.view.user.information.ui.MineFragment;
import com.kw.rxbus.RxBus;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job J2: the main screen — tabs from App/Module, IM sign-in and the unread badge, the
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

    /** The maintenance notice follows the server state; its link opens the notice page. */
    @Test
    public void maintenanceNoticeShowsAndLinks() {
        NewMainActivity main = startMain();
        View notice = main.findViewById(R.id.ic_system);
        assertFalse(notice.isShown()); // the back end reports no maintenance

        ServerStatusBean status = new ServerStatusBean();
        status.setM(ServerStatusBean.MAINTENANCE);
        status.setCo("Machines restock at 3 pm");
        status.setLk(AppHost.backend().getUrl() + "/html/notice.html");
        RxBus.getInstance().post(new SystemEvent(status));
        AppHost.pass(100);
        assertTrue(notice.isShown());
        assertTrue(AppHost.texts(notice).contains("Machines restock at 3 pm"));
        notice.findViewById(R.id.btn_loading_complete_more).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof UserAgreementActivity, 5000));

        status.setM(ServerStatusBean.NORMAL);
        RxBus.getInstance().post(new SystemEvent(status));
        AppHost.pass(100);
        assertEquals(View.GONE, notice.getVisibility());
    }

    /** A reward with codes pops up the invitation dialog; an empty one does not. */
    @Test
    public void invitationPopsUpOnlyWithCodes() {
        startMain();
        ShadowDialog.reset();
        RxBus.getInstance().post(new RedEnvelopeEvent(null));
        AppHost.pass(100);
        assertFalse(ShadowDialog.getLatestDialog() instanceof InvitationDialog);

        BindResponse reward = JSON.parseObject("{\"tp\":1,\"ti\":\"Account bound\",\"tks\":[{\"nm\":\"Coins\",\"tp\":1,\"c\":100}]}",
                BindResponse.class);
        RxBus.getInstance().post(new RedEnvelopeEvent(reward));
        AppHost.pass(100);
        Dialog dialog = AppHost.dialog();
        assertTrue(dialog instanceof InvitationDialog);
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("Account bound", "Coins")));
    }
}
