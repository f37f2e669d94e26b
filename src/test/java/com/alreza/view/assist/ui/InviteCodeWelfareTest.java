package com.alreza.view.assist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.dialog.InvitationDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Invite friends, enter an invitation code, redeem a welfare code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteCodeWelfareTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static int coins() {
        return JSON.parseObject(AppHost.post("/api/User/InfoV4", ""), UserProfile.class).getCoin();
    }

    private static void submit(Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        screen.findViewById(R.id.btn_ok).performClick();
        AppHost.pass(100);
    }

    private static boolean rewardShown() {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown instanceof InvitationDialog && shown.isShowing();
    }

    @Test
    public void inviteShowsTheOwnCodeAndSharingEndsInTheShareFailure() {
        AppHost.logIn();
        AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(AppHost.waitFor(() -> AppSettings.getShare() != null, 8000));
        String code = JSON.parseObject(AppHost.post("/api/User/GetInvite", "")).getString("code");
        InviteActivity.start(AppHost.top());
        InviteActivity invite = (InviteActivity) AppHost.follow();
        TextView shown = invite.findViewById(R.id.tv_code);
        assertTrue(AppHost.waitFor(() -> code.equals(shown.getText().toString()), 8000));
        AppHost.snap(invite.getWindow().getDecorView(), "invite");

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        invite.findViewById(R.id.btn_ok).performClick();
        Dialog share = AppHost.dialog();
        assertNotNull(share);
        share.findViewById(R.id.tv_wechat).performClick();
        AppHost.pass(100);
        assertEquals("Sharing failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitationCodeChecksItsLengthThenRewards() {
        AppHost.logIn();
        CodeActivity.launch(host());
        CodeActivity screen = (CodeActivity) AppHost.follow();
        AppHost.snap(screen.getWindow().getDecorView(), "code");

        submit(screen, "ABC12");
        assertEquals("Please enter a 6- or 10-character invitation code", ShadowToast.getTextOfLatestToast());
        submit(screen, JSON.parseObject(AppHost.post("/api/User/GetInvite", "")).getString("code"));
        assertTrue(AppHost.waitFor(() -> "That code cannot be used".equals(ShadowToast.getTextOfLatestToast()), 8000));

        int before = coins();
        submit(screen, "FRIEND2024");
        assertTrue(AppHost.waitFor(InviteCodeWelfareTest::rewardShown, 8000));
        assertEquals(before + 50, coins());
    }

    @Test
    public void welfareCodeNeedsEightOrTenCharactersAndWorksOnce() {
        AppHost.logIn();
        WelfareActivity.launch(host());
        WelfareActivity screen = (WelfareActivity) AppHost.follow();
        AppHost.snap(screen.getWindow().getDecorView(), "welfare");

        submit(screen, "ABC123");
        assertEquals("Please enter an 8- or 10-character welfare code", ShadowToast.getTextOfLatestToast());

        String code = "W" + String.valueOf(System.nanoTime()).substring(0, 7);
        int before = coins();
        submit(screen, code);
        assertTrue(AppHost.waitFor(InviteCodeWelfareTest::rewardShown, 8000));
        assertEquals(before + 30, coins());
        ShadowDialog.getLatestDialog().dismiss();
        submit(screen, code);
        assertTrue(AppHost.waitFor(() -> "This code was already used".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }
}
