/*
 * Pager with one tab: the constructor adds the single title, so getCount is 1 and getItem is asked
 * only for position 0, creating UserListFragment.newInstance(12, 0). The 16 branch is reached only
 * for other positions.
 */
package com.alreza.view.user.information.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alreza.view.user.information.ui.UserListFragment;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends FragmentStatePagerAdapter {
    private List<String> titles = new ArrayList<>();

    public ShopListAdapter(FragmentManager fm, String tab) {
        super(fm);
        titles.add(tab);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? UserListFragment.newInstance(12, position) : UserListFragment.newInstance(16, position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
