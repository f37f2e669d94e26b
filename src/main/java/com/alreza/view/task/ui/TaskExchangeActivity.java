/*
 * Hosts the cash exchange screen: a tab strip bound to a ViewPager of TaskPagerAdapter pages, with
 * the stored user's coin and bean counts in the header. initData relies on initView having already
 * found tabLayout and viewPager. An AddressEvent of type APPLY_SUCCESS switches the pager to its
 * second page when there is one. Destroying the screen sets DollApplication.stateCode to 1 and
 * drops the held references.
 */
package com.alreza.view.task.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.ShareTopCompatActivity;
import com.alreza.bean.event.AddressEvent;
import com.alreza.bean.resp.UserProfile;
import com.alreza.view.task.adapter.TaskPagerAdapter;

/**
 * 赚钱界面-提现
 *
 */
public class TaskExchangeActivity extends ShareTopCompatActivity implements View.OnClickListener {

    //region Member variables
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TaskPagerAdapter pagerAdapter;
    /**
     * Holds the stored user profile, which may be null; initHeader checks for that before reading
     * it.
     */
    private UserProfile exchangeTask;
    //endregion

    //region Other override functions 一般性Override函数
    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        if (getWindow() != null) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.task_main_header_bg));
        }
        tabLayout = (TabLayout) findViewById(R.id.tl_top);
        viewPager = (ViewPager) findViewById(R.id.vp_fragment);
        setLeftIcon(R.drawable.nav_back);
    }

    @Override
    protected void initData() {
        setTitleRes(R.string.task_user_cash_exchange_title);
        exchangeTask = AppSettings.getUserData();
        initHeader();

        pagerAdapter = new TaskPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page and keeps the tabs and pages in
        // sync.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Shows the stored user's coin and bean counts in the title bar, as TaskListActivity does;
     * nothing is shown when no user data is stored.
     */
    private void initHeader() {
        if (ObjectUtils.isNotNull(exchangeTask)) {
            setGameMoneyCoin("" + exchangeTask.getCoin());
            setGameCoinCoin("" + exchangeTask.getBean());
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_exchange_main);
    }

    @Override
    protected void onEvent(BaseEvent event) {
        if (event instanceof AddressEvent) {
            AddressEvent addressEvent = (AddressEvent) event;

            switch (addressEvent.getType()) {
                case AddressEvent.APPLY_SUCCESS:

                    // The guard keeps setCurrentItem(1) from running when the adapter is gone or
                    // has one page or fewer.
                    if (ObjectUtils.isNotNull(pagerAdapter) && 1 < pagerAdapter.getCount()) {
                        viewPager.setCurrentItem(1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static flag is set after super.onDestroy, on every destroy of this screen.
        DollApplication.stateCode = 1;
        exchangeTask = null;
        if (ObjectUtils.isNotNull(pagerAdapter)) {
            pagerAdapter = null;
        }
    }
    //endregion

    public static void start(Activity activity) {
        ActivityLauncher.start(activity, TaskExchangeActivity.class, null, false);
    }

    @Override
    protected void onRightClick(View v) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
