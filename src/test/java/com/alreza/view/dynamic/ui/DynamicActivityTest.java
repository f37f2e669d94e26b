package com.alreza.view.dynamic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.view.mall.ui.MallScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The "dynamic" page, opened with the launcher a row of list type 16 calls (no screen of the
 * app shows that list yet: TitledStatePagerAdapter builds only its page 0), shows its content
 * without asking the back end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DynamicActivityTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void showsItsContent() {
        AppHost.logIn();
        DynamicActivity.start(MallScreens.host());
        Activity dynamic = AppHost.follow();
        AppHost.pass(300);
        assertTrue(dynamic instanceof DynamicActivity);
        assertEquals(View.VISIBLE, dynamic.findViewById(R.id.rl_content).getVisibility());
        assertEquals(View.GONE, dynamic.findViewById(R.id.iv_loading).getVisibility());
        AppHost.shown(dynamic, "Like");
        AppHost.snap(dynamic.getWindow().getDecorView(), "dynamic");
    }
}
