package com.alreza.view.im.friend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.im.ImScreens;
import com.alreza.view.im.chat.ui.ChatActivity;
import com.alreza.view.im.ui.MessageActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The friend list of the IM tab, friend requests, the local friend search and adding by ID.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendsTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static NewMainActivity openFriends() {
        NewMainActivity main = ImScreens.openImTab();
        ImScreens.fragment(main, MessageActivity.class).getView().findViewById(R.id.tv_select_right).performClick();
        AppHost.pass(300);
        AppHost.shown(main, "Ann");
        return main;
    }

    /** Friends under an A–Z bar with the "new friends" row on top; the search row finds friends by name. */
    @Test
    public void friendListAndLocalSearch() {
        NewMainActivity main = openFriends();
        FriendListWithSearchFragment friends = ImScreens.fragment(main, FriendListWithSearchFragment.class);
        assertEquals(View.VISIBLE, friends.getView().findViewById(R.id.ib_letter).getVisibility());
        View newFriends = (View) AppHost.shown(main, "New friends").getParent();
        TextView badge = (TextView) newFriends.findViewById(R.id.tv_red);
        assertTrue(badge.isShown() && Integer.parseInt(badge.getText().toString()) >= 1);
        AppHost.snap(main.getWindow().getDecorView(), "im_friends");

        AppHost.shown(main, "Search friends").performClick();
        AppHost.pass(300);
        SearchFriendActivity search = (SearchFriendActivity) AppHost.top();
        ((EditText) search.findViewById(R.id.et_input)).setText("an");
        AppHost.pass(200);
        AppHost.shown(search, "Ann");
        assertNull(AppHost.withText(search.getWindow().getDecorView(), "Ben"));
        ((EditText) search.findViewById(R.id.et_input)).setText("");
        AppHost.pass(200);
        assertNull(AppHost.withText(search.getWindow().getDecorView(), "Ann"));
    }

    /** A request is accepted from "new friends": the chat opens and the greeting goes out. */
    @Test
    public void acceptRequestOpensChatWithGreeting() {
        NewMainActivity main = openFriends();
        ((View) AppHost.shown(main, "New friends").getParent()).performClick();
        AppHost.pass(300);
        NewFriendActivity requests = (NewFriendActivity) AppHost.top();
        // Accepting works before any friend list is stored (the cached list starts with this friend).
        AppSettings.setFriendList(null);
        View row = (View) AppHost.shown(requests, "Cleo").getParent();
        AppHost.snap(requests.getWindow().getDecorView(), "im_requests");
        row.findViewById(R.id.tv_accept).performClick();
        AppHost.pass(800);
        ChatActivity chat = (ChatActivity) AppHost.top();
        String greeting = chat.getString(R.string.text_we_are_friend);
        AppHost.shown(chat, greeting);
        TIMMessage sent = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10003").getLastMsgs(1).get(0);
        assertEquals(greeting, ((TIMTextElem) sent.getElement(0)).getText());
        assertTrue(AppHost.post("/api/Chat/Friends", "").contains("Cleo"));
        assertEquals("Cleo", AppSettings.getFriendById(10003).getFnm());
    }

    /** Add by ID: an empty ID gets the code's own message; an ID finds the player. */
    @Test
    public void addFriendById() {
        ImScreens.logIn();
        AddFriendActivity.start(ImScreens.host());
        AppHost.pass(300);
        AddFriendActivity add = (AddFriendActivity) AppHost.top();
        add.findViewById(R.id.tv_right).performClick();
        assertEquals(add.getString(R.string.text_no_input_id), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_input)).setText("10004");
        add.findViewById(R.id.tv_right).performClick();
        AppHost.pass(500);
        AppHost.shown(add, "Dan");
        assertEquals(1, ((LinearLayout) add.findViewById(R.id.ll_return)).getChildCount());
        AppHost.snap(add.getWindow().getDecorView(), "im_add_friend");
    }
}
