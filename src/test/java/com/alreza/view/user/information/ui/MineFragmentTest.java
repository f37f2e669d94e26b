package com.alreza.view.user.information.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.widget.CommonBottomLinearLayout;
import com.alreza.view.assist.ui.CodeActivity;
import com.alreza.view.assist.ui.InviteActivity;
import com.alreza.view.assist.ui.SettingActivity;
import com.alreza.view.home.ui.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Profile tab: the main screen opened as after log-in, its "me" module (tp 3) selected;
 * counters, name, id from User/InfoV4 and the rows that open the other screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineFragmentTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    static MineFragment openMineTab() {
        AppHost.logIn();
        NewMainActivity.launchWithLogin(Robolectric.buildActivity(Activity.class).setup().get(), true);
        NewMainActivity main = (NewMainActivity) AppHost.follow();
        CommonBottomLinearLayout bottom = main.findViewById(R.id.ll_bottom_module);
        assertTrue(AppHost.waitFor(() -> bottom.getListSize() > 0, 8000));
        for (int i = 0; i < bottom.getModuleBeanList().size(); i++) {
            if (3 == bottom.getModuleBeanList().get(i).getTp()) {
                bottom.getChildAt(i).performClick();
            }
        }
        AppHost.pass(300);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment && fragment.isVisible()) {
                return (MineFragment) fragment;
            }
        }
        throw new AssertionError("no profile tab in " + AppHost.describe(main));
    }

    /** Taps a row of the tab and returns the screen it opened, closing it again. */
    private static Activity open(MineFragment mine, int row) {
        mine.getView().findViewById(row).performClick();
        AppHost.pass(200);
        Activity opened = AppHost.top();
        opened.finish();
        AppHost.pass(100);
        return opened;
    }

    @Test
    public void showsTheServerProfileAndOpensTheRowsScreens() {
        MineFragment mine = openMineTab();
        UserProfile server = JSON.parseObject(AppHost.post("/api/User/InfoV4", ""), UserProfile.class);
        View root = mine.getView();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root).contains(server.getName()), 8000));
        List<String> texts = AppHost.texts(root);
        AppHost.snap(mine.getActivity().getWindow().getDecorView(), "mine");
        assertTrue(texts.toString(), texts.contains("" + server.getCoin()));
        assertTrue(texts.toString(), texts.contains("" + server.getBean()));
        assertTrue(texts.toString(), texts.contains("" + server.getDolls()));
        assertTrue(texts.toString(), texts.contains(server.getAge() + " years"));
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("ID: ") && t.endsWith(server.getId())));

        assertTrue(open(mine, R.id.tv_setting) instanceof SettingActivity);
        assertTrue(open(mine, R.id.tv_invite_friends) instanceof InviteActivity);
        assertTrue(open(mine, R.id.tv_code) instanceof CodeActivity);
        Activity records = open(mine, R.id.tv_fetching_records);
        assertEquals(3, records.getIntent().getIntExtra(UserListActivity.KEY_LIST_TYPE, -1));

        // A guest is sent to binding from every row except settings.
        AppSettings.setUserType(4);
        Activity gate = open(mine, R.id.tv_code);
        assertTrue(gate instanceof LoginActivity);
        assertTrue(gate.getIntent().getBooleanExtra(LoginActivity.EXTRA_IS_BINDING, false));
        assertTrue(open(mine, R.id.tv_setting) instanceof SettingActivity);
    }
}
