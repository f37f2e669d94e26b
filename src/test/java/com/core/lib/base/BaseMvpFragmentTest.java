package com.core.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.base.mvp.BaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fragment base attaches the presenter before any hook, runs the hooks in order, refreshes on
 * resume, and releases before the presenter is detached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseMvpFragmentTest {

    public static class HookPresenter extends AppPresenter<HookFragment> {
    }

    public static class HookFragment extends BaseMvpFragment<HookFragment, HookPresenter> implements BaseView {

        final List<String> calls = new ArrayList<>();

        @Override
        protected HookPresenter createPresenter() {
            calls.add("createPresenter");
            return new HookPresenter();
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            calls.add(getPresenter().getView() == this ? "initData(attached)" : "initData");
            contentView = new FrameLayout(getContext());
        }

        @Override
        protected void initViews() {
            calls.add("initViews");
        }

        @Override
        protected void initView() {
            calls.add("initView");
        }

        @Override
        protected void initLoading() {
            calls.add("initLoading");
        }

        @Override
        protected void loadData() {
            calls.add("loadData");
        }

        @Override
        protected void onFragmentDestroy() {
            calls.add(getPresenter().getView() == this ? "onFragmentDestroy(attached)" : "onFragmentDestroy");
        }
    }

    @Test
    public void hooksRunInOrderAndThePresenterHoldsTheFragmentUntilDestroy() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        HookFragment fragment = new HookFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        assertEquals(Arrays.asList("createPresenter", "initData(attached)", "initViews", "initView",
                "initLoading", "loadData"), fragment.calls);
        assertSame(fragment.contentView, fragment.getView());
        HookPresenter presenter = fragment.getPresenter();

        controller.pause().stop().destroy();

        assertEquals("onFragmentDestroy(attached)", fragment.calls.get(fragment.calls.size() - 1));
        assertNull(presenter.getView());
    }
}
