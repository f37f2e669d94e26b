package com.alreza.view.user.information.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.widget.CommonView;
import com.alreza.view.im.friend.ui.UserDataActivity;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Edit profile: PersonActivity's sex, birthday and region pickers, and the name, signature
 * and avatar screens it opens; the new values show on the profile screen when they return and are
 * what the back end then holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** The player's own profile, opened from the Mine tab's avatar; its Edit opens PersonActivity. */
    private static UserDataActivity ownProfile;

    private static PersonActivity openProfile() {
        MineFragmentTest.openMineTab().getView().findViewById(R.id.iv_head).performClick();
        AppHost.pass(200);
        ownProfile = (UserDataActivity) AppHost.top();
        ownProfile.findViewById(R.id.tv_right).performClick();
        AppHost.pass(200);
        return (PersonActivity) AppHost.top();
    }

    private static UserProfile server() {
        return JSON.parseObject(AppHost.post("/api/User/InfoV4", ""), UserProfile.class);
    }

    private static String action(Activity screen, int row) {
        return ((TextView) screen.findViewById(row).findViewById(R.id.tv_action)).getText().toString();
    }

    /** Presses the OK of the picker dialog showing now. */
    private static void pickerOk() {
        Dialog picker = AppHost.dialog();
        assertNotNull(picker);
        click(picker.getWindow().getDecorView(), picker.getContext().getString(android.R.string.ok));
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void sexBirthdayAndRegionAreSavedFromThePickers() {
        assertTrue(AppHost.waitFor(() -> !DollApplication.provinceNames.isEmpty(), 8000));
        PersonActivity person = openProfile();
        AppHost.snap(person.getWindow().getDecorView(), "person");

        CommonView sex = person.findViewById(R.id.ll_user_sex);
        sex.getSelectOne().performClick();
        sex.getSelectTwo().performClick();
        assertTrue(AppHost.waitFor(() -> AppSettings.getUserData().getSex() == 2, 8000));
        assertEquals(2, server().getSex());

        person.findViewById(R.id.ll_user_age).performClick();
        pickerOk();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals(today, action(person, R.id.ll_user_age));
        assertTrue(AppHost.waitFor(() -> today.equals(AppSettings.getUserData().getBd()), 8000));
        assertEquals(today, server().getBd());
        assertEquals(0, AppSettings.getUserData().getAge());

        person.findViewById(R.id.ll_user_city).performClick();
        pickerOk();
        String province = DollApplication.provinceNames.get(0);
        String city = DollApplication.cityNames.get(0).get(0);
        assertEquals(province + " " + city, action(person, R.id.ll_user_city));
        assertTrue(AppHost.waitFor(() -> province.equals(AppSettings.getUserData().getPr()), 8000));
        assertEquals(province, server().getPr());
        assertEquals(city, server().getCi());
    }

    @Test
    public void nameSignatureAndAvatarShowAfterTheirScreensReturn() throws Exception {
        PersonActivity person = openProfile();

        person.findViewById(R.id.ll_user_name).performClick();
        AppHost.pass(100);
        ChangeNameActivity name = (ChangeNameActivity) AppHost.top();
        AppHost.snap(name.getWindow().getDecorView(), "change-name");
        ((EditText) name.findViewById(R.id.ll_user_name)).setText("   ");
        name.findViewById(R.id.tv_right).performClick();
        AppHost.pass(50);
        assertEquals("The nickname cannot be only spaces", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.ll_user_name)).setText("Lucky Cat");
        name.findViewById(R.id.tv_right).performClick();
        assertTrue(AppHost.waitFor(name::isFinishing, 8000));
        assertEquals("Lucky Cat", action(person, R.id.ll_user_name));
        assertEquals("Lucky Cat", server().getName());
        AppHost.shown(ownProfile, "Lucky Cat");

        person.findViewById(R.id.ll_user_sign).performClick();
        AppHost.pass(100);
        ChangeSignActivity sign = (ChangeSignActivity) AppHost.top();
        ((EditText) sign.findViewById(R.id.et_sign)).setText("Claws out");
        assertEquals("9/30", ((TextView) sign.findViewById(R.id.tv_limit)).getText().toString());
        sign.findViewById(R.id.tv_right).performClick();
        assertTrue(AppHost.waitFor(sign::isFinishing, 8000));
        assertEquals("Claws out", action(person, R.id.ll_user_sign));
        assertEquals("Claws out", server().getSign());

        person.findViewById(R.id.ll_head).performClick();
        AppHost.pass(100);
        ChangeHeaderActivity header = (ChangeHeaderActivity) AppHost.top();
        header.findViewById(R.id.ib_right).performClick();
        AppHost.dialog().findViewById(R.id.tv_photo_album).performClick();
        Intent picker = shadowOf(header).getNextStartedActivityForResult().intent;
        File photo = new File(header.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        shadowOf(header).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        assertTrue(AppHost.waitFor(() -> AppSettings.getUserData().getHeader().contains("/upload/"), 10000));
        assertEquals(AppSettings.getUserData().getHeader(), server().getHeader());
    }
}
