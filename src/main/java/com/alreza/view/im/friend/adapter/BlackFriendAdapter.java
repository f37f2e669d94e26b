/*
 * Supplies a single-page pager whose only tab is titled with the black-friend string resource and
 * shows a FriendListFragment. The constructor stores friendType and fills the title list before
 * any pager call. The page count and the titles both come from that list, so the only position
 * used is 0.
 */
package com.alreza.view.im.friend.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alreza.R;
import com.alreza.view.im.friend.ui.FriendListFragment;

import java.util.ArrayList;
import java.util.List;
import com.core.lib.util.DensityUtils;

public class BlackFriendAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private int friendType = -1;

    public BlackFriendAdapter(FragmentManager fm, int friendType) {
        super(fm);
        this.friendType = friendType;
        initTitles();
    }

    private void initTitles() {
        titles = new ArrayList<>();
        titles.add(DensityUtils.getString(R.string.text_black_friend));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on each call and receives friendType and the page position.
        return FriendListFragment.newInstance(friendType, position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
