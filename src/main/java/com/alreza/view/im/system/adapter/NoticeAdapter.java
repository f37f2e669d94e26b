/*
 * Pager adapter behind the notification tabs: it builds one page per title and passes each page's
 * index, plus the type given at construction, to NoticeListFragment.newInstance.
 */
package com.alreza.view.im.system.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alreza.R;
import com.alreza.view.im.system.ui.NoticeListFragment;

import java.util.ArrayList;
import java.util.List;
import com.core.lib.util.DensityUtils;

public class NoticeAdapter extends FragmentPagerAdapter {

    /**
     * 标题
     */
    private List<String> titles;

    /**
     * The -1 default is overwritten by the constructor argument before any page is built.
     */
    private int type = -1;

    public NoticeAdapter(FragmentManager fm, int type) {
        super(fm);
        this.type = type;
        initTitles();
    }

    private void initTitles() {
        // Only one title is added, so getCount returns 1 and getItem is asked only for position 0.
        titles = new ArrayList<>();
        titles.add(DensityUtils.getString(R.string.notification_center));
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        return titles.get(pos);
    }

    @Override
    public Fragment getItem(int position) {
        return NoticeListFragment.newInstance(type, position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
