package com.alreza.view.im.system.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.view.assist.ui.SettingActivity;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.im.chat.ui.ChatActivity;
import com.alreza.view.im.ImScreens;
import com.alreza.view.im.friend.ui.BlackFriendActivity;
import com.alreza.view.im.friend.ui.UserDataActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The block list reached from the settings, and the system notices (one row per system
 * account with its last message, which opens that account's chat).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlackListAndNoticesTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** The settings' block-list entry (laid out hidden by the code) opens the list of blocked players. */
    @Test
    public void blackList() {
        ImScreens.logIn();
        SettingActivity.start(ImScreens.host());
        AppHost.pass(300);
        AppHost.top().findViewById(R.id.tv_black_friend).performClick();
        AppHost.pass(500);
        BlackFriendActivity blocked = (BlackFriendActivity) AppHost.top();
        View finn = (View) AppHost.shown(blocked, "Finn").getParent();
        AppHost.snap(blocked.getWindow().getDecorView(), "im_blacklist");
        finn.performClick();
        AppHost.pass(500);
        assertTrue(AppHost.top() instanceof UserDataActivity);
    }

    /** The notices row lists each system account with its newest message, or its stored text. */
    @Test
    public void systemNotices() {
        ImScreens.receive("9002", "Double coins this weekend");
        NewMainActivity main = ImScreens.openImTab();
        ((View) AppHost.shown(main, "System notices").getParent()).performClick();
        AppHost.pass(500);
        NoticeActivity notices = (NoticeActivity) AppHost.top();
        View news = (View) AppHost.shown(notices, "Double coins this weekend").getParent();
        AppHost.shown(notices, "Customer service");
        assertTrue(AppHost.withText(news, "Notices") != null);
        AppHost.snap(notices.getWindow().getDecorView(), "im_notices");
        // a notice opens the system account's chat, with its message
        news.performClick();
        AppHost.pass(500);
        assertTrue(AppHost.top() instanceof ChatActivity);
        AppHost.shown(AppHost.top(), "Double coins this weekend");
    }
}
