package com.alreza.view.im.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.im.ImScreens;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Chatting with a friend (Ben) through ChatActivity and its presenter, over the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    private NewMainActivity main;

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Opens the IM tab and the chat of the row showing text (its last text or the name). */
    private ChatActivity openChat(String text) {
        if (main == null) {
            main = ImScreens.openImTab();
        }
        ((View) AppHost.shown(main, text).getParent()).performClick();
        AppHost.pass(500);
        return (ChatActivity) AppHost.top();
    }

    private static ListView list(Activity chat) {
        return (ListView) chat.findViewById(R.id.list);
    }

    private static TIMElem lastSent() {
        TIMMessage last = TIMManager.getInstance().getConversation(TIMConversationType.C2C, ImScreens.FRIEND2)
                .getLastMsgs(1).get(0);
        assertTrue(last.isSelf());
        return last.getElement(0);
    }

    private static void type(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.input)).setText(text);
    }

    /** History pages 20 at a time; text and emoji go out, and a draft left behind comes back. */
    @Test
    public void historyTextEmojiAndDraft() throws Exception {
        String[] history = new String[25];
        for (int i = 0; i < history.length; i++) {
            history[i] = "line " + (i + 1);
        }
        ImScreens.relogin();
        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, ImScreens.FRIEND2);
        ImScreens.receive(ImScreens.FRIEND2, history);
        ChatActivity chat = openChat("line 25");
        AppHost.waitFor(() -> list(chat).getAdapter().getCount() == 20, 3000);
        assertEquals(20, list(chat).getAdapter().getCount());
        AppHost.shown(chat, "line 25");

        ListView listView = list(chat);
        listView.setSelection(0);
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) field.get(listView);
        scroll.onScroll(listView, 0, 5, listView.getCount());
        scroll.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppHost.pass(300);
        assertEquals(25, listView.getAdapter().getCount());

        type(chat, "hi Ben");
        chat.findViewById(R.id.btn_send).performClick();
        AppHost.pass(300);
        AppHost.shown(chat, "hi Ben");
        assertEquals("hi Ben", ((TIMTextElem) lastSent()).getText());
        assertEquals("", ((EditText) chat.findViewById(R.id.input)).getText().toString());

        chat.findViewById(R.id.btn_emoticon).performClick();
        AppHost.pass(200);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.emoticonPanel).getVisibility());
        type(chat, "\uD83D\uDE00");
        chat.findViewById(R.id.btn_send).performClick();
        AppHost.pass(300);
        assertEquals("\uD83D\uDE00", ((TIMTextElem) lastSent()).getText());
        AppHost.snap(chat.getWindow().getDecorView(), "im_chat");

        type(chat, "see you later");
        chat.finish();
        AppHost.pass(300);
        // The row may show the newest text by now; it is found by the friend's name.
        ChatActivity again = openChat("Ben");
        assertEquals("see you later", ((EditText) again.findViewById(R.id.input)).getText().toString());
    }

    /** Pictures from the picker go out one message each; voice under a second is refused. */
    @Test
    public void imageVoiceAndVideo() throws Exception {
        ImScreens.receive(ImScreens.FRIEND2, "send me a photo");
        ChatActivity chat = openChat("send me a photo");

        File picture = new File(chat.getCacheDir(), "claw.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.findViewById(R.id.btn_pic).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("com.lzy.imagepicker.ui.ImageGridActivity", picker.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = picture.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(chat).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        AppHost.pass(300);
        assertEquals(picture.getAbsolutePath(), ((TIMImageElem) lastSent()).getPath());

        chat.findViewById(R.id.btn_voice).performClick();
        AppHost.pass(100);
        View talk = chat.findViewById(R.id.btn_voice_send);
        press(talk, 100);
        assertEquals(chat.getString(R.string.chat_audio_too_short), ShadowToast.getTextOfLatestToast());
        assertTrue(lastSent() instanceof TIMImageElem);

        // The recorder's output file, as the microphone would have filled it.
        try (FileOutputStream out = new FileOutputStream(new File(chat.getCacheDir(), "tempAudio"))) {
            out.write(new byte[2048]);
        }
        press(talk, 1300);
        assertTrue(lastSent() instanceof TIMSoundElem);

        chat.findViewById(R.id.btn_video).performClick();
        AppHost.pass(300);
        View record = AppHost.dialog().findViewById(R.id.record_button);
        assertNotNull(record);
        press(record, 300);
        assertEquals(chat.getString(R.string.chat_video_make_fail), ShadowToast.getTextOfLatestToast());
    }

    private static void press(View view, long millis) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppHost.pass(millis);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        AppHost.pass(200);
    }

    /** A message that failed (IM logged out) is resent from its menu; any message can be deleted. */
    @Test
    public void resendAndDelete() {
        ImScreens.receive(ImScreens.FRIEND2, "are you there?");
        ChatActivity chat = openChat("are you there?");
        TIMManager.getInstance().logout(null);
        AppHost.pass(100);
        type(chat, "lost words");
        chat.findViewById(R.id.btn_send).performClick();
        AppHost.pass(300);
        ImScreens.relogin();

        ListView listView = list(chat);
        int failed = listView.getAdapter().getCount() - 1;
        chooseFromMenu(listView, failed, chat.getString(R.string.chat_resend));
        assertEquals("lost words", ((TIMTextElem) lastSent()).getText());

        int count = listView.getAdapter().getCount();
        chooseFromMenu(listView, count - 1, chat.getString(R.string.chat_del));
        assertEquals(count - 1, listView.getAdapter().getCount());
    }

    private static void chooseFromMenu(ListView listView, int position, String item) {
        listView.setSelection(position);
        AppHost.pass(100);
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        listView.showContextMenuForChild(row);
        AppHost.pass(100);
        View entry = AppHost.withText(AppHost.dialog().getWindow().getDecorView(), item);
        assertNotNull(item + " not offered", entry);
        while (!(entry.getParent() instanceof ListView)) {
            entry = (View) entry.getParent();
        }
        ListView menu = (ListView) entry.getParent();
        menu.performItemClick(entry, menu.getPositionForView(entry), 0);
        AppHost.pass(300);
    }

    /** A player who is not a friend cannot be chatted with: the code's own message, and the screen closes. */
    @Test
    public void nonFriendIsRefused() {
        ImScreens.logIn();
        Activity host = ImScreens.host();
        ChatActivity.startChat(host, "10005");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Created as the system does; a screen that finishes in onCreate is not resumed.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).create().get();
        assertTrue(chat.isFinishing());
        assertEquals(chat.getString(R.string.chat_get_user_profile_error), ShadowToast.getTextOfLatestToast());
    }
}
