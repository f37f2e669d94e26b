/*
 * Builds the tab titles and the list fragments for a pager chosen by a page type number. The
 * constructor fills titles from pageType, and getCount and getPageTitle read that list, so the
 * number of tabs is fixed at construction. getItem picks a UserListFragment factory by pageType
 * and passes it the extra data that the longer constructor stored.
 */
package com.alreza.view.user.information.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.core.lib.util.DensityUtils;
import com.alreza.R;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.DollItem2;
import com.alreza.bean.resp.MallItem;
import com.alreza.view.user.information.ui.UserListFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Holds one entry per tab; its size is the page count.
     */
    private List<String> titles;
    private int pageType = -1;
    /**
     * This field and the ones after it stay null or zero when only the two-argument constructor is
     * used.
     */
    private DollItem2 extraInfo;
    private List<DollBean> extraList;
    private double amount;
    private MallItem goods;
    private ArrayList<Integer> ids;
    /**
     * Passed to newInstanceWithRed on the default path. It is separate from getItem's position
     * argument, which shadows it.
     */
    private int position;

    public TabPagerAdapter(FragmentManager fm, int pageType) {
        super(fm);
        this.pageType = pageType;
        initTitles();
    }

    /**
     * Chains to the two-argument constructor first, so the titles are built before the extras are
     * stored; the titles never read the extras.
     */
    public TabPagerAdapter(FragmentManager fm, int pageType, DollItem2 extraInfo, List<DollBean> extraList,
                           double amount, MallItem goods, ArrayList<Integer> ids, int position) {
        this(fm, pageType);
        this.extraInfo = extraInfo;
        this.extraList = extraList;
        this.amount = amount;
        this.goods = goods;
        this.ids = ids;
        this.position = position;
    }

    private void initTitles() {
        titles = new ArrayList<>();
        // Types 1, 4 and 26 give two tabs and every other listed type gives one. An unlisted type
        // leaves the list empty, so getCount returns 0 and no fragment is requested. Types 3 and 9
        // share a title.
        switch (pageType) {
            case 5:
                titles.add(DensityUtils.getString(R.string.notification_center));
                break;

            case 4:
                titles.add(DensityUtils.getString(R.string.game_buy_coin));
                titles.add(DensityUtils.getString(R.string.game_buy_exchange));
                break;
            case 2:
                titles.add(DensityUtils.getString(R.string.my_doll_coin));
                break;
            case 11:
                titles.add(DensityUtils.getString(R.string.coupons));
                break;
            case 18:
                titles.add(DensityUtils.getString(R.string.text_activity_center));
                break;
            case 14:
                titles.add(DensityUtils.getString(R.string.select_yes_doll)); // 可选的娃娃
                break;
            case 20:
                titles.add(DensityUtils.getString(R.string.my_le_beans));
                break;
            case 17:
                titles.add(DensityUtils.getString(R.string.Integral_detail));
                break;
            case 1:
                titles.add(DensityUtils.getString(R.string.in_the_register)); // 已入库
                titles.add(DensityUtils.getString(R.string.apply_for_the_delivery)); // 正在申请配送
                break;
            case 3:
            case 9:
                titles.add(DensityUtils.getString(R.string.fetching_records));
                break;
            case 0:
                titles.add(DensityUtils.getString(R.string.caught_count));
                break;
            case 6:
                titles.add(DensityUtils.getString(R.string.receiving_address));
                break;
            case 10:
                titles.add(DensityUtils.getString(R.string.exchange_doll));
                break;
            case 13:
                titles.add(DensityUtils.getString(R.string.shop_for_record));
                break;
            case 15:
                titles.add(DensityUtils.getString(R.string.exchang_application));
                break;
            case 23:
                titles.add(DensityUtils.getString(R.string.task_notify_center));
                break;

            case 24:
                titles.add(DensityUtils.getString(R.string.task_earnings_mine_title));
                break;
            case 26:
                titles.add(DensityUtils.getString(R.string.task_sub_list_title_1));
                titles.add(DensityUtils.getString(R.string.task_sub_list_title_2));
                break;

            case 25:
                titles.add(DensityUtils.getString(R.string.task_user_cash_title));
                break;
            default:
                break;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must lie in [0, titles.size()); otherwise List.get throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        UserListFragment fragment;
        // Only types 14, 10 and 9 have their own factory. All others go to newInstanceWithRed,
        // including 3, which shares its title with 9.
        switch (pageType) {
            case 14:
                // goods and ids come from the longer constructor and are null when only the
                // two-argument one was used.
                fragment = UserListFragment.newInstanceWithMall(pageType,
                        position, goods, ids); // 商城兑换
                break;
            case 10:
                fragment = UserListFragment.newInstanceWithDolls(pageType,
                        position, extraList);
                break;
            case 9:
                fragment = UserListFragment.newInstanceWithRand(pageType,
                        position, extraInfo);
                break;

            default:
                // this.position is the value given to the constructor, not the tab index passed in
                // here.
                fragment = UserListFragment.newInstanceWithRed(pageType,
                        position, amount, this.position);
                break;
        }
        return fragment;

    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
