/*
 * Fragment showing a titled page with a ViewPager of child pages from MainListAdapter, with its
 * tab strip hidden. newInstance stores the title, and initData reads it and sets the layout.
 * initViews then finds the views and ties page changes to the right title-bar button, and
 * initLoading installs the adapter and reveals the content. The presenter comes from nextFrame.
 */
package com.alreza.view.home.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.ui.LoadingFragment;
import com.alreza.view.home.presenter.ShopPresenter;
import com.alreza.view.home.view.ShopView;
import com.alreza.view.user.information.adapter.MainListAdapter;

/**
 * 活动中心
 */
public class ActivityFragment extends LoadingFragment implements ShopView {
    private TabLayout tabLayout;//选项卡
    private ViewPager viewPager;
    private MainListAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // Subclasses can override the protected nextFrame to supply a different ShopPresenter.
        return nextFrame();
    }

    /**
     * Bundle key that newInstance and initData must share.
     */
    private final static String shopNameKey = "SHOP_NAME";//标题


    /**
     * 新建Fragment
     *
     * @param shopName 标题
     */
    public static ActivityFragment newInstance(String shopName) {
        // Arguments go through a Bundle so that Android can restore the title when it recreates
        // the fragment.
        Bundle args = new Bundle();
        args.putString(shopNameKey, shopName);
        ActivityFragment fragment = new ActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String shopName;//标题

    /**
     * 获取传参
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments shopName stays null, while a missing key falls back to
        // text_activity_center.
        if (ObjectUtils.isNotNull(args)) {
            shopName = args.getString(shopNameKey, getString(R.string.text_activity_center));
        }
        setContentView(R.layout.activity_main);
    }


    @Override
    protected void initViews() {
        super.initViews();
        // A null shopName uses a different fallback, text_activity_center_money, than the
        // missing-key fallback in initData.
        showTitle(shopName != null ? shopName : getString(R.string.text_activity_center_money));
        tabLayout = (TabLayout) findViewById(R.id.tl_top);
        viewPager = (ViewPager) findViewById(R.id.vp_fragment);
        tabLayout.setTabTextColors(getResources().getColor(R.color.no_sliding), Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);

        // Hides the fl_quest_rewards area of the activity_main layout.
        findViewById(R.id.fl_quest_rewards).setVisibility(View.GONE);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The right title-bar button is hidden on the first page and shown on every other
                // page.
                if (position == 0) {
                    hideRightButton();
                } else {
                    showRightButton();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onRightButtonClick(View view) {
    }

    @Override
    protected void initLoading() {
        super.initLoading();
        // Needs viewPager and tabLayout found in initViews() first, or these calls throw
        // NullPointerException. 18 is passed to the adapter as is.
        adapter = new MainListAdapter(getChildFragmentManager(), 18);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Tabs are linked to the pager but hidden, so the tab strip offers no way to switch pages.
        tabLayout.setVisibility(View.GONE);
        findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
        // The content is shown and loading ends only after the adapter is set.
        hideLoading();
    }

    protected ShopPresenter nextFrame() {
        return new ShopPresenter();
    }


}
