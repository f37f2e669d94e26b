package com.alreza.view.user.information.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSON;
import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.bean.event.RefreshEvent;
import com.alreza.bean.resp.UserProfile;
import com.alreza.view.home.ui.NewMainActivity;
import com.kw.rxbus.RxBus;
import com.luozm.captcha.Captcha;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Log-in screen: phone + SMS code, WeChat, guest log-in and binding a phone to a guest
 * account, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    public void loggedOut() {
        AppHost.logIn();
        AppSettings.setTaskTokenData(null);
        AppSettings.setTokenData(null);
        AppSettings.setUserData(null);
        AppSettings.setUserType(-1);
        AppSettings.setNumber("");
        AppSettings.setCountDown(0);
    }

    /** Opens the log-in screen the way the app does (NewMainActivity without a token, logout, 401). */
    private static LoginActivity openLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.start(host);
        return (LoginActivity) AppHost.follow();
    }

    /** Opens LoginActivity from a host screen through one of its binding launchers. */
    private static LoginActivity openBinding(int mode) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (mode == 0) {
            LoginActivity.startForBinding(host);
        } else if (mode == 1) {
            LoginActivity.startForBindingNoThree(host);
        } else {
            LoginActivity.startForMyDoll(host, true);
        }
        return (LoginActivity) AppHost.follow();
    }

    /** Slides the captcha piece onto its gap, as the user does, and lets go. */
    private static void solveCaptcha(VerificationActivity screen) throws Exception {
        Captcha captcha = screen.findViewById(R.id.captcha);
        View puzzle = captcha.getChildAt(0);
        SeekBar slider = (SeekBar) captcha.getChildAt(1);
        puzzle.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, puzzle.getWidth()), Math.max(1, puzzle.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
        Field target = puzzle.getClass().getDeclaredField("targetFraction");
        target.setAccessible(true);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(slider).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(slider);
        slider.setProgress(Math.round(target.getFloat(puzzle) * slider.getMax()));
        listener.onStopTrackingTouch(slider);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void phoneAndSmsCodeLogInOpensTheMainScreen() throws Exception {
        LoginActivity login = openLogin();
        AppHost.snap(login.getWindow().getDecorView(), "login");
        EditText phone = login.findViewById(R.id.et_account);
        phone.setText("13912345678");
        assertTrue(login.findViewById(R.id.btn_send_code).isEnabled());
        login.findViewById(R.id.btn_send_code).performClick();

        VerificationActivity captcha = (VerificationActivity) AppHost.follow();
        AppHost.snap(captcha.getWindow().getDecorView(), "verification");
        solveCaptcha(captcha);
        assertTrue(AppHost.waitFor(() -> "Code sent".equals(toast()), 8000));
        assertTrue(captcha.isFinishing());
        assertTrue(login.<android.widget.Button>findViewById(R.id.btn_send_code).getText().toString().startsWith("Resend ("));

        ((EditText) login.findViewById(R.id.et_pass)).setText("246810");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof NewMainActivity, 10000));
        assertTrue(login.isFinishing());
        assertEquals(2, AppSettings.getUserType());
        assertNotNull(AppSettings.getTokenData());
        assertEquals("13912345678", AppSettings.getUserData().getPh());
    }

    @Test
    public void emptyOrShortFieldsKeepButtonsOffAndARefusedSendShowsTheServerMessage() {
        LoginActivity login = openLogin();
        EditText phone = login.findViewById(R.id.et_account);
        EditText code = login.findViewById(R.id.et_pass);
        assertFalse(login.findViewById(R.id.btn_send_code).isEnabled());
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        phone.setText("1391234567");
        code.setText("24681");
        assertFalse(login.findViewById(R.id.btn_send_code).isEnabled());
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        // A captcha pass with the number field emptied sends the empty number: the back end's
        // refusal is what the user reads.
        phone.setText("");
        RxBus.getInstance().post(new RefreshEvent());
        assertTrue(AppHost.waitFor(() -> "Enter a phone number".equals(toast()), 8000));
        assertEquals(null, AppSettings.getTokenData());
    }

    @Test
    public void weChatLogInEndsInTheNotInstalledThenTheAuthFailurePath() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.iv_wechat).performClick();
        AppHost.pass(100);
        assertEquals("WeChat is not installed", toast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        login.findViewById(R.id.iv_wechat).performClick();
        AppHost.pass(100);
        assertEquals("Authorisation failed", toast());

        LoginActivity binding = openBinding(0);
        binding.findViewById(R.id.iv_wechat).performClick();
        AppHost.pass(100);
        assertEquals("Binding failed", toast());
        assertEquals(null, AppSettings.getTokenData());
    }

    @Test
    public void guestLogInThroughTheChoiceDialog() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_visitors_login).performClick();
        AppHost.dialog().findViewById(R.id.tv_again_visitors).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof NewMainActivity, 10000));
        assertEquals(4, AppSettings.getUserType());
        assertNotNull(AppSettings.getTokenData());
    }

    @Test
    public void bindingAPhoneToAGuestAddsTheBonusAndReturns() {
        AppSettings.setTokenData(JSON.parseObject(AppHost.post("/api/User/login", "{\"type\":4}"),
                com.alreza.bean.resp.TokenBean.class));
        AppSettings.setUserType(4);
        AppSettings.setUserData(JSON.parseObject(AppHost.post("/api/User/InfoV4", ""), UserProfile.class));
        int coinsBefore = AppSettings.getUserData().getCoin();

        LoginActivity binding = openBinding(0);
        AppHost.snap(binding.getWindow().getDecorView(), "login-binding");
        assertTrue(AppHost.texts(binding.getWindow().getDecorView()).contains("Bind phone"));
        assertEquals(View.GONE, binding.findViewById(R.id.tv_visitors_login).getVisibility());
        ((EditText) binding.findViewById(R.id.et_account)).setText("13700000001");
        ((EditText) binding.findViewById(R.id.et_pass)).setText("135790");
        binding.findViewById(R.id.btn_login).performClick();
        assertTrue(AppHost.waitFor(binding::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(binding).getResultCode());
        assertEquals(coinsBefore + 100,
                JSON.parseObject(AppHost.post("/api/User/InfoV4", ""), UserProfile.class).getCoin());

        assertEquals(View.GONE, openBinding(1).findViewById(R.id.rl_three).getVisibility());

        LoginActivity myDoll = openBinding(2);
        ((EditText) myDoll.findViewById(R.id.et_account)).setText("13700000001");
        ((EditText) myDoll.findViewById(R.id.et_pass)).setText("135790");
        myDoll.findViewById(R.id.btn_login).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.top() instanceof UserListActivity, 10000));
        assertEquals(1, AppHost.top().getIntent().getIntExtra(UserListActivity.KEY_LIST_TYPE, -1));
    }
}
