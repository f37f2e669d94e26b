/*
 * Pager adapter whose page count and page titles both come from the titles list that loadTitles
 * builds from tabType. Only tabType 7 depends on the Channel list given to addTab: its titles are
 * the channel names, and getItem picks a fragment for each channel. For any other tabType, addTab
 * just rebuilds the same fixed titles, and every page is a UserListFragment for that tabType and
 * position.
 */
package com.alreza.view.user.information.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.alreza.R;
import com.alreza.bean.resp.Channel;
import com.alreza.view.user.information.ui.H5Fragment;
import com.alreza.view.user.information.ui.UserListFragment;
import com.alreza.view.user.information.ui.RankingFragment;

import java.util.ArrayList;
import java.util.List;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

public class MainListAdapter extends FragmentStatePagerAdapter {

    /**
     * The constructor overwrites this value. It selects both the titles in loadTitles and the page
     * branch in getItem.
     */
    private int tabType = -1;
    private List<String> titles;

    /**
     * Null until addTab is called, and read only when tabType is 7.
     */
    private List<Channel> tabs;

    public MainListAdapter(FragmentManager fragmentManager, int tabType) {
        super(fragmentManager);
        this.tabType = tabType;
        // For tabType 7, tabs is still null here, so titles start empty and getCount() is 0 until
        // addTab supplies the channels.
        loadTitles();
    }

    /**
     * The order matters: tabs must be assigned before loadTitles reads it, and titles must be
     * rebuilt before notifyDataSetChanged so the pager sees the new getCount().
     */
    public void addTab(List<Channel> tabList) {
        this.tabs = tabList;
        loadTitles();
        notifyDataSetChanged();
    }

    private void loadTitles() {
        // A fresh list is built on every call, so calling addTab again replaces the titles instead
        // of appending to them. A tabType with no case leaves the list empty, and the pager shows
        // no pages.
        titles = new ArrayList<>();
        switch (tabType) {
            case 0: {
                titles.add(DensityUtils.getString(R.string.caught_count));
                break;
            }
            case 1: {
                titles.add(DensityUtils.getString(R.string.in_the_register));
                titles.add(DensityUtils.getString(R.string.apply_for_the_delivery));
                break;
            }
            case 2: {
                titles.add(DensityUtils.getString(R.string.my_doll_coin));
                break;
            }

            case 3: {
                titles.add(DensityUtils.getString(R.string.fetching_records));
                break;
            }

            case 4: {
                titles.add(DensityUtils.getString(R.string.recharge));
                break;
            }

            case 5: {
                titles.add(DensityUtils.getString(R.string.notification_center));
                break;
            }

            case 6: {
                titles.add(DensityUtils.getString(R.string.receiving_address));
                break;
            }
            case 7: {
                // One title per channel, in list order, so page position i matches tabs.get(i) in
                // getItem.
                if (ObjectUtils.isNotEmpty(tabs)) {
                    for (Channel tabDataBean : tabs) {
                        titles.add(tabDataBean.getNm());
                    }
                }
                break;
            }
            case 18: {
                titles.add(DensityUtils.getString(R.string.text_activity_center));
                break;
            }
            case 19: {
                titles.add(DensityUtils.getString(R.string.app_name_game));
                break;
            }

            case 20: {
                titles.add(DensityUtils.getString(R.string.my_le_beans));
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must be below getCount(), which is titles.size().
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // For tabType 7, getTp() chooses the page: 1 gives a list, 2 a ranking, 3 an H5 page with
        // getLk(). All of these get the lazy-load flag. Any other getTp(), a position past tabs,
        // or another tabType falls back to the plain UserListFragment.
        switch (tabType) {
            case 7: {
                // For tabType 7 the titles mirror tabs, so any position within getCount() passes
                // this check.
                if (ObjectUtils.isNotNull(tabs) && position < tabs.size()) {
                    Bundle bundle = new Bundle();
                    // The flag is stored as a Serializable Boolean under the
                    // intent_boolean_lazyLoad key, and all three channel page types receive the
                    // same bundle.
                    bundle.putSerializable("intent_boolean_lazyLoad", true);
                    switch (tabs.get(position).getTp()) {
                        case 1: {
                            return UserListFragment.newInstanceWithTab(tabType, position, tabs.get(position), bundle);
                        }
                        case 2: {
                            return RankingFragment.newInstance(bundle);
                        }
                        case 3: {
                            return H5Fragment.newInstance(bundle, tabs.get(position).getLk());
                        }
                        default: {
                            break;
                        }
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
        return UserListFragment.newInstance(tabType, position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
