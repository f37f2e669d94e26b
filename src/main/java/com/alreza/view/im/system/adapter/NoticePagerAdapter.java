/*
 * Supplies the pages of the notice screen. There is one title string, so there is one page. Each
 * page is a ConversationFragment built from the list type given to the constructor and the page
 * position.
 */
package com.alreza.view.im.system.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.core.lib.util.DensityUtils;
import com.alreza.R;
import com.alreza.view.im.system.ui.ConversationFragment;

import java.util.ArrayList;
import java.util.List;

public class NoticePagerAdapter extends FragmentPagerAdapter {
    /**
     * Starts at -1, but the constructor always overwrites it with the caller's type.
     */
    private int type = - 1;
    private List<String> titles;

    public NoticePagerAdapter(FragmentManager fragmentManager, int type) {
        super(fragmentManager);
        this.type = type;
        initTitles();
    }

    /**
     * getCount and getPageTitle both read this list, so adding a title adds a page.
     */
    private void initTitles() {
        titles = new ArrayList<>();
        titles.add(DensityUtils.getString(R.string.notification_center));
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return ConversationFragment.newInstance(type, position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
