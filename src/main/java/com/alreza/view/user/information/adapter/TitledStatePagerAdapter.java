/*
 * Pager with a single tab whose title is given at construction; FragmentStatePagerAdapter creates
 * its fragment on demand and saves its state.
 */
package com.alreza.view.user.information.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alreza.view.user.information.ui.UserListFragment;

import java.util.ArrayList;
import java.util.List;

public class TitledStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<String> titles = new ArrayList<>();

    public TitledStatePagerAdapter(FragmentManager fm, String title) {
        super(fm);
        titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // With one title, getCount returns 1, so only position 0 is requested, which gives
        // UserListFragment.newInstance(12, 0).
        return position == 0 ? UserListFragment.newInstance(12, position) :
                UserListFragment.newInstance(16, position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

}
