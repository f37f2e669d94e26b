/*
 * Backs a one-page pager whose single tab is titled from the search-friend string resource. The
 * page count is the size of the title list, so adding a title adds a page. Each page is a
 * SearchFriendFragment built from the constructor's type and the page's position.
 */
package com.alreza.view.im.friend.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.core.lib.util.DensityUtils;
import com.alreza.R;
import com.alreza.view.im.friend.ui.SearchFriendFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendPagerAdapter extends FragmentPagerAdapter {

    private int mode = -1;
    private List<String> titles;

    public SearchFriendPagerAdapter(FragmentManager fm, int type) {
        super(fm);
        mode = type;
        initTitles();
    }

    private void initTitles() {
        titles = new ArrayList<>();
        titles.add(DensityUtils.getString(R.string.text_search_friend));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, but FragmentPagerAdapter calls this only when the
        // FragmentManager holds no fragment for the position yet.
        return SearchFriendFragment.newInstance(mode, position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
