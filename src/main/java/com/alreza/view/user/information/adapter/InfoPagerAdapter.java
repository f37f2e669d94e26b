/*
 * Supplies the pages of a tabbed screen chosen by a pageType code fixed at construction.
 * buildTitles decides both the tab titles and the page count: most types have one fixed title,
 * type 1 has two, and type 7 has one per Channel set through setChannels. getItem builds a
 * UserListFragment for each page, except type 7 channels, where getTp picks a list, ranking or web
 * page fragment.
 */
package com.alreza.view.user.information.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.alreza.R;
import com.alreza.bean.resp.Channel;
import com.alreza.view.user.information.ui.RankingFragment;
import com.alreza.view.user.information.ui.UserListFragment;
import com.alreza.view.user.information.ui.WebViewFragment;

import java.util.ArrayList;
import java.util.List;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

public class InfoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The -1 default is always replaced by the constructor before buildTitles runs.
     */
    private int pageType = -1;
    private List<String> titles;
    /**
     * Read only for pageType 7; it stays null until setChannels is called, which leaves type 7
     * with zero pages.
     */
    private List<Channel> channels;

    public InfoPagerAdapter(FragmentManager fm, int pageType) {
        super(fm);
        this.pageType = pageType;
        buildTitles();
    }

    /**
     * Overrides the superclass with an empty body, so this adapter never removes or state-saves
     * pages that leave the offscreen range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles is rebuilt by buildTitles, so the position must be below getCount.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Type 7 with a getTp of 1, 2 or 3 returns early; any other type, an out-of-range position
        // or another getTp falls through to a plain UserListFragment.
        switch (pageType) {
            case 7: {
                if (ObjectUtils.notNull(channels) && position < channels.size()) {
                    Bundle bundle = new Bundle();
                    // Every channel fragment gets a fresh Bundle with intent_boolean_lazyLoad set
                    // to true.
                    bundle.putSerializable("intent_boolean_lazyLoad", true);
                    switch (channels.get(position).getTp()) {
                        case 1:
                            return UserListFragment.newInstanceWithTab(pageType, position, channels.get(position), bundle);
                        case 2:
                            return RankingFragment.newInstance(bundle);
                        case 3:
                            return WebViewFragment.newInstance(bundle, channels.get(position).getLk());
                    }
                }
            }
            break;
        }

        return UserListFragment.newInstance(pageType, position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    /**
     * Replaces the channel list and rebuilds titles before notifying the pager, so getCount
     * already matches the new channels when the pager asks for it.
     */
    public void setChannels(List<Channel> channels) {
        this.channels = channels;
        buildTitles();
        notifyDataSetChanged();
    }

    /**
     * Starts from a new list on each call; a type with no case, such as 8, gets no titles and so
     * no pages.
     */
    private void buildTitles() {
        titles = new ArrayList<>();
        switch (pageType) {
            case 0:
                titles.add(DensityUtils.getString(R.string.caught_count));
                break;
            case 2:
                titles.add(DensityUtils.getString(R.string.my_doll_coin));
                break;
            case 3:
                titles.add(DensityUtils.getString(R.string.fetching_records));
                break;
            case 4:
                titles.add(DensityUtils.getString(R.string.recharge));
                break;
            case 6:
                titles.add(DensityUtils.getString(R.string.receiving_address));
                break;
            case 1:
                titles.add(DensityUtils.getString(R.string.in_the_register));
                titles.add(DensityUtils.getString(R.string.apply_for_the_delivery));
                break;
            case 5:
                titles.add(DensityUtils.getString(R.string.notification_center));
                break;
            case 7:
                if (ObjectUtils.notEmpty(channels)) {
                    for (Channel channel : channels) {
                        titles.add(channel.getNm());
                    }
                }
                break;
            case 18:
                titles.add(DensityUtils.getString(R.string.text_activity_center));
                break;
            case 19:
                titles.add(DensityUtils.getString(R.string.app_name_game));
                break;
            case 20:
                titles.add(DensityUtils.getString(R.string.my_le_beans));
                break;
        }
    }
}
