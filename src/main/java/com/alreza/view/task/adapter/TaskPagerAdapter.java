/*
 * Supplies two withdrawal tabs, Alipay and WeChat, each backed by a TaskWithdrawFragment; the
 * title list built in the constructor fixes both the tab labels and the page count.
 */
package com.alreza.view.task.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.core.lib.util.DensityUtils;
import com.alreza.R;
import com.alreza.view.task.ui.TaskWithdrawFragment;

import java.util.ArrayList;
import java.util.List;

public class TaskPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;

    public TaskPagerAdapter(FragmentManager fm) {
        super(fm);
        initTitles();
    }

    private void initTitles() {
        titles = new ArrayList<>();
        titles.add(DensityUtils.getString(R.string.task_user_cash_alipay));
        titles.add(DensityUtils.getString(R.string.task_user_cash_wechat));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 creates the fragment with argument 3 and every other position with 2, so tab
        // order must stay in step with the titles list.
        return TaskWithdrawFragment.newInstance(position == 0 ? 3 : 2);
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
