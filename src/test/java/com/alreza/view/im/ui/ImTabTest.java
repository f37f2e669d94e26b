package com.alreza.view.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.bean.event.ChatStateEvent;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.im.ImScreens;
import com.alreza.view.im.chat.ui.ChatActivity;
import com.alreza.view.im.friend.ui.AddFriendActivity;
import com.alreza.view.im.system.ui.NoticeActivity;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The IM tab of the main screen and its conversation list, fed by the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImTabTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /**
     * Texts from a friend arrive while the app is away: the tab lists the chat with its last text
     * and an unread badge under the nearby strip and the system-notice row; a long press deletes it.
     * Chats whose last message is a JSON text, and chats with players who are not friends, are
     * not listed.
     */
    @Test
    public void conversationListShowsChatsAndDeletesOne() {
        // chats and unread counts left by earlier tests in this JVM go first
        TIMManager.getInstance().login(ImScreens.SELF, "sig", null);
        for (String peer : new String[]{ImScreens.FRIEND, ImScreens.FRIEND2, "9001", "9002"}) {
            TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, peer);
        }
        AppSettings.setNewMessage(new ChatStateEvent());
        ImScreens.receive(ImScreens.FRIEND, "hello there", "are you playing?");
        ImScreens.receive("9001", "Your parcel has shipped");
        ImScreens.receive(ImScreens.FRIEND2, "{\"type\":1}");
        ImScreens.receive("10006", "hey, add me");
        NewMainActivity main = ImScreens.openImTab();
        AppHost.shown(main, "Messages");
        AppHost.shown(main, "Finn");
        View row = (View) AppHost.shown(main, "are you playing?").getParent();
        assertEquals("Ann", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The main screen counts what arrived and tells the list two seconds later.
        final TextView badge = (TextView) row.findViewById(R.id.tv_red);
        AppHost.waitFor(() -> badge.isShown() && "2".contentEquals(badge.getText()), 6000);
        assertEquals("2", badge.getText().toString());
        View notices = (View) AppHost.shown(main, "System notices").getParent();
        assertEquals("1", ((TextView) notices.findViewById(R.id.tv_red)).getText().toString());
        assertNull(AppHost.withText(main.getWindow().getDecorView(), "Ben"));
        assertNull(AppHost.withText(main.getWindow().getDecorView(), "hey, add me"));
        AppHost.snap(main.getWindow().getDecorView(), "im_tab");

        row.performLongClick();
        AppHost.pass(200);
        assertNotNull(AppHost.dialog());
        AppHost.dialog().findViewById(R.id.tv_ok).performClick();
        AppHost.pass(200);
        assertNull(AppHost.withText(main.getWindow().getDecorView(), "are you playing?"));
        for (TIMConversation conversation : TIMManager.getInstance().getConversionList()) {
            assertFalse(ImScreens.FRIEND.equals(conversation.getPeer()));
        }
    }

    /** A chat row opens the chat with that friend; the notice row opens the notices; "+" opens add friend. */
    @Test
    public void rowsAndButtonsOpenTheirScreens() {
        ImScreens.receive(ImScreens.FRIEND2, "see you at the claw");
        NewMainActivity main = ImScreens.openImTab();
        ((View) AppHost.shown(main, "see you at the claw").getParent()).performClick();
        AppHost.pass(300);
        assertTrue(AppHost.top() instanceof ChatActivity);
        AppHost.top().finish();
        AppHost.pass(200);

        ((View) AppHost.shown(main, "System notices").getParent()).performClick();
        AppHost.pass(300);
        assertTrue(AppHost.top() instanceof NoticeActivity);
        AppHost.top().finish();
        AppHost.pass(200);

        ImScreens.fragment(main, MessageActivity.class).getView().findViewById(R.id.ib_right).performClick();
        AppHost.pass(300);
        assertTrue(AppHost.top() instanceof AddFriendActivity);
    }
}
