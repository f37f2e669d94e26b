package com.core.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.base.mvp.BaseView;
import com.core.lib.util.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The base activity runs its hooks in order, holds the presenter's view only while alive, keeps
 * ActivityStack in step with the screens, and sends the back key to onBackKey.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseCompatActivityTest {

    public static class HookPresenter extends AppPresenter<HookActivity> {
    }

    public static class HookActivity extends BaseCompatActivity<HookActivity, HookPresenter> implements BaseView {

        final List<String> calls = new ArrayList<>();

        @Override
        protected HookPresenter createPresenter() {
            calls.add("createPresenter");
            return new HookPresenter();
        }

        @Override
        protected void initLayout(Bundle savedInstanceState) {
            calls.add("initLayout");
            setContentView(new FrameLayout(this));
        }

        @Override
        protected boolean isSwipeBackEnabled() {
            // The presenter is attached by the time the screen is asked.
            calls.add(getPresenter().getView() == this ? "isSwipeBackEnabled(attached)" : "isSwipeBackEnabled");
            return false;
        }

        @Override
        protected void initView() {
            calls.add("initView");
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Override
        public void onBackKey(int keyCode, KeyEvent event) {
            calls.add("onBackKey");
            super.onBackKey(keyCode, event);
        }
    }

    @Test
    public void onCreateRunsTheHooksInOrderWithThePresenterAttached() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();

        assertEquals(Arrays.asList("initLayout", "createPresenter", "isSwipeBackEnabled(attached)",
                "initView", "initData"), activity.calls);
        assertSame(activity, activity.getPresenter().getView());
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
    }

    @Test
    public void theStackHoldsTheScreenUntilItIsDestroyedAndThePresenterLetsGo() {
        ActivityController<HookActivity> controller = Robolectric.buildActivity(HookActivity.class).setup();
        HookActivity activity = controller.get();
        HookPresenter presenter = activity.getPresenter();

        assertSame(activity, ActivityStack.getInstance().currentActivity());
        assertTrue(ActivityStack.getInstance().contains(HookActivity.class));

        controller.pause().stop().destroy();

        assertFalse(ActivityStack.getInstance().contains(HookActivity.class));
        assertNull(presenter.getView());
        assertFalse(presenter.isViewAttached());
    }

    @Test
    public void theBackKeyGoesToOnBackKeyWhichFinishes() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        assertEquals("onBackKey", activity.calls.get(activity.calls.size() - 1));
        assertTrue(activity.isFinishing());
    }
}
