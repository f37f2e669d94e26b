/*
 * Hosts the notification center. start launches it with list type 50 and a localized title, and
 * initView installs a single-page pager whose fragment receives the same type.
 */
package com.alreza.view.im.system.ui;

import android.app.Activity;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.DensityUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.basics.ui.ImListActivity;
import com.alreza.view.im.system.adapter.NoticePagerAdapter;

public class NoticeActivity extends ImListActivity {
    /**
     * Passed both in the launch arguments and to NoticePagerAdapter, so the two stay in step.
     */
    public static final int LIST_TYPE = 50;

    public static void start(Activity activity) {
        ActivityLauncher.startActivity(activity, NoticeActivity.class,
                buildArguments(LIST_TYPE, DensityUtils.getString(R.string.notification_center), 0), false);
    }

    @Override
    protected void initView() {
        super.initView();
        setPagerAdapter(new NoticePagerAdapter(getSupportFragmentManager(), LIST_TYPE));
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }
}
