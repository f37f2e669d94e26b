package com.alreza.view.im.friend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.im.ImScreens;
import com.alreza.view.im.chat.ui.ChatActivity;
import com.alreza.view.im.chat.ui.UserInformActivity;
import com.alreza.view.im.chat.ui.UserProfileActivity;
import com.alreza.view.im.chat.ui.UserProfileBackupActivity;
import com.alreza.view.im.ui.MessageActivity;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * A player's profile (add friend, accept, message) and the friend settings (remark, report,
 * delete).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Opens Dan's profile from an ID search typed as profiles show IDs (short code + id). */
    private static UserDataActivity openDan() {
        AddFriendActivity.start(ImScreens.host());
        AppHost.pass(300);
        AddFriendActivity add = (AddFriendActivity) AppHost.top();
        ((EditText) add.findViewById(R.id.et_input)).setText(DeviceIdHelper.toShortCode("10004") + "10004");
        add.findViewById(R.id.tv_right).performClick();
        ((View) AppHost.shown(add, "Dan").getParent().getParent()).performClick();
        AppHost.pass(500);
        UserDataActivity profile = (UserDataActivity) AppHost.top();
        AppHost.shown(profile, "Claw fan #4");
        return profile;
    }

    /** Add friend sends a request; accepting Dan's request makes him a friend and "message" greets him. */
    @Test
    public void addAcceptAndMessage() {
        ImScreens.logIn();
        UserDataActivity profile = openDan();
        AppHost.snap(profile.getWindow().getDecorView(), "im_profile");
        profile.findViewById(R.id.ll_add_friend).performClick();
        AppHost.pass(500);
        assertNotNull(AppHost.withText(AppHost.dialog().getWindow().getDecorView(),
                profile.getString(R.string.text_apply_friend_succ)));
        AppHost.dialog().dismiss();
        // Asked once: a second tap only says the request is waiting.
        profile.findViewById(R.id.ll_add_friend).performClick();
        AppHost.pass(200);
        assertNotNull(AppHost.withText(AppHost.dialog().getWindow().getDecorView(),
                profile.getString(R.string.text_apply_friend_wait)));
        AppHost.dialog().dismiss();
        profile.finish();
        AppHost.pass(200);

        profile = openDan();
        profile.findViewById(R.id.ll_add_friend).performClick();
        AppHost.pass(500);
        assertTrue(profile.findViewById(R.id.ll_message).isShown());
        assertTrue(AppHost.post("/api/Chat/Friends", "").contains("Dan"));
        profile.findViewById(R.id.ll_message).performClick();
        AppHost.pass(500);
        AppHost.shown(AppHost.top(), profile.getString(R.string.text_we_are_friend));
        assertTrue(AppHost.top() instanceof ChatActivity);
    }

    /** From a friend's profile: remark, report with a screenshot, and delete. */
    @Test
    public void remarkReportAndDelete() throws Exception {
        AppHost.post("/api/Chat/AddFriend", "{\"fid\":\"10005\"}");
        AppHost.post("/api/Chat/Deal", "{\"fid\":\"10005\",\"ps\":1}");
        NewMainActivity main = ImScreens.openImTab();
        ImScreens.fragment(main, MessageActivity.class).getView().findViewById(R.id.tv_select_right).performClick();
        AppHost.pass(300);
        ((View) AppHost.shown(main, "Eva").getParent()).performClick();
        AppHost.pass(500);
        UserDataActivity profile = (UserDataActivity) AppHost.top();
        AppHost.shown(profile, "Claw fan #5");
        profile.findViewById(R.id.ib_right).performClick();
        AppHost.pass(300);
        UserProfileActivity settings = (UserProfileActivity) AppHost.top();
        AppHost.snap(settings.getWindow().getDecorView(), "im_friend_settings");

        settings.findViewById(R.id.tv_backup).performClick();
        AppHost.pass(300);
        UserProfileBackupActivity remark = (UserProfileBackupActivity) AppHost.top();
        AppHost.snap(remark.getWindow().getDecorView(), "im_remark");
        ((EditText) remark.findViewById(R.id.input)).setText(" ");
        remark.findViewById(R.id.tv_title_more).performClick();
        assertEquals(remark.getString(R.string.text_no_empty_content), ShadowToast.getTextOfLatestToast());
        ((EditText) remark.findViewById(R.id.input)).setText("Evie");
        remark.findViewById(R.id.tv_title_more).performClick();
        AppHost.pass(500);
        AppHost.shown(settings, "Evie");
        assertTrue(AppHost.post("/api/Chat/Friends", "").contains("Evie"));

        settings.findViewById(R.id.tv_inform).performClick();
        AppHost.pass(300);
        UserInformActivity report = (UserInformActivity) AppHost.top();
        report.findViewById(R.id.tv_title_more).performClick();
        assertEquals(report.getString(R.string.chat_friend_infrom_reason_none), ShadowToast.getTextOfLatestToast());
        ((RadioButton) report.findViewById(R.id.radioButton_spam)).setChecked(true);
        RecyclerView media = (RecyclerView) report.findViewById(R.id.recycler_view);
        ImScreens.row(media, 0).findViewById(R.id.ivPicture).performClick();
        Intent picker = shadowOf(report).getNextStartedActivityForResult().intent;
        File shot = new File(report.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = shot.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(report).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        AppHost.pass(200);
        assertEquals(2, media.getAdapter().getItemCount());
        AppHost.snap(report.getWindow().getDecorView(), "im_report");
        report.findViewById(R.id.tv_title_more).performClick();
        assertTrue(AppHost.waitFor(report::isFinishing, 5000));
        assertEquals(report.getString(R.string.chat_friend_infrom_reason_success), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.btn_delete).performClick();
        AppHost.pass(200);
        AppHost.dialog().findViewById(R.id.tv_ok).performClick();
        AppHost.pass(500);
        assertTrue(settings.isFinishing());
        assertFalse(AppHost.post("/api/Chat/Friends", "").contains("Evie"));
    }
}
