/*
 * Pager adapter whose tabs depend on pageType: initTitles fills one title per tab, getCount
 * returns their number, and getItem builds a UserListFragment for each position through the
 * factory that matches the type. The long constructor chains to the short one, so titles exist
 * before the extra fields are stored. Those fields matter only in getItem, which passes each type
 * just the data its factory takes. With the short constructor the extra fields stay null or 0.
 */
package com.alreza.view.user.information.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alreza.R;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.MallItem;
import com.alreza.bean.resp.DollItem2;
import com.alreza.view.user.information.ui.UserListFragment;

import java.util.ArrayList;
import java.util.List;
import com.core.lib.util.DensityUtils;

public class UserListAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private int pageType = -1;
    private DollItem2 rankBean;
    private List<DollBean> dollList;
    private double amount;
    private MallItem mallBean;
    private ArrayList<Integer> selectedIds;
    private int subType;

    public UserListAdapter(FragmentManager fm, int type) {
        super(fm);
        this.pageType = type;
        initTitles();
    }

    /**
     * rankBean is used only for type 9, dollList for 10, mallBean and selectedIds for 14, and
     * amount with subType for every other type.
     */
    public UserListAdapter(FragmentManager fm, int type, DollItem2 rankBean, List<DollBean> dollList, double amount, MallItem mallBean, ArrayList<Integer> selectedIds, int subType) {
        this(fm, type);
        this.rankBean = rankBean;
        this.dollList = dollList;
        this.amount = amount;
        this.mallBean = mallBean;
        this.selectedIds = selectedIds;
        this.subType = subType;
    }

    private void initTitles() {
        titles = new ArrayList<>();
        // Types 4 and 1 get two tabs and the other listed types get one. Any unlisted type, such
        // as the field default -1, leaves the list empty, so getCount is 0 and no page is built.
        switch (pageType) {
            case 15:
                titles.add(DensityUtils.getString(R.string.exchang_application));
                break;
            case 14:
                titles.add(DensityUtils.getString(R.string.select_yes_doll));
                break;
            case 4:
                titles.add(DensityUtils.getString(R.string.game_buy_coin));
                titles.add(DensityUtils.getString(R.string.game_buy_exchange));
                break;
            case 0:
                titles.add(DensityUtils.getString(R.string.caught_count));
                break;
            case 10:
                titles.add(DensityUtils.getString(R.string.exchange_doll));
                break;
            case 5:
                titles.add(DensityUtils.getString(R.string.notification_center));
                break;
            case 20:
                titles.add(DensityUtils.getString(R.string.my_le_beans));
                break;
            // 3 and 9 share the fetching-records title but differ in getItem, where only 9 gets
            // rankBean.
            case 3:
            case 9:
                titles.add(DensityUtils.getString(R.string.fetching_records));
                break;
            case 13:
                titles.add(DensityUtils.getString(R.string.shop_for_record));
                break;
            case 2:
                titles.add(DensityUtils.getString(R.string.my_doll_coin));
                break;
            case 6:
                titles.add(DensityUtils.getString(R.string.receiving_address));
                break;
            case 11:
                titles.add(DensityUtils.getString(R.string.coupons));
                break;
            case 1:
                titles.add(DensityUtils.getString(R.string.in_the_register));
                titles.add(DensityUtils.getString(R.string.apply_for_the_delivery));
                break;
            case 17:
                titles.add(DensityUtils.getString(R.string.Integral_detail));
                break;
            case 18:
                titles.add(DensityUtils.getString(R.string.text_activity_center));
                break;
        }
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for a position at or past getCount.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // For the two-tab types 4 and 1, both positions use newInstanceWithRed, and the only
        // argument that differs between them is position.
        UserListFragment fragment;
        switch (pageType) {
            case 9:
                fragment = UserListFragment.newInstanceWithRand(pageType, position, rankBean);
                break;
            case 10:
                fragment = UserListFragment.newInstanceWithDolls(pageType, position, dollList);
                break;
            case 14:
                fragment = UserListFragment.newInstanceWithMall(pageType, position, mallBean, selectedIds);
                break;
            default:
                // amount and subType are 0 unless the long constructor was used.
                fragment = UserListFragment.newInstanceWithRed(pageType, position, amount, subType);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
