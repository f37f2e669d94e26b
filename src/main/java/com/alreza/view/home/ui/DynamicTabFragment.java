/*
 * Shows a titled page whose content is one TitledStatePagerAdapter inside a ViewPager, with the
 * tab strip hidden. newInstance stores the title in the fragment arguments, and initData reads it
 * back. initViews binds the tab and pager views and makes the right button's visibility follow the
 * selected page. initLoading then attaches the adapter and reveals the content. initLoading uses
 * the viewPager and tabLayout fields assigned in initViews, so initViews must have run first.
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
import com.alreza.basics.ui.BaseLoadingFragment;
import com.alreza.view.home.presenter.MainPresenter;
import com.alreza.view.home.contract.EmptyView;
import com.alreza.view.user.information.adapter.TitledStatePagerAdapter;

/**
 * 商城页面
 */

public class DynamicTabFragment extends BaseLoadingFragment implements EmptyView {

    /**
     * Argument key shared by newInstance, which writes the title, and initData, which reads it.
     */
    private static final String SHOP_NAME_KEY = "SHOP_NAME";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TitledStatePagerAdapter adapter;
    /**
     * Stays null when the fragment has no arguments, because initData only assigns it inside the
     * non-null check.
     */
    private String shopName;

    protected MainPresenter createMainPresenter() {
        return new MainPresenter();
    }

    /**
     * 详细信息：创建页面 Presenter
     */
    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    /**
     * 创建页面实例
     *
     * @param shopName 页面标题
     */
    public static DynamicTabFragment newInstance(String shopName) {
        Bundle b = new Bundle();
        b.putString(SHOP_NAME_KEY, shopName);
        DynamicTabFragment fr = new DynamicTabFragment();
        fr.setArguments(b);
        return fr;
    }

    /**
     * 详细信息：页面初始化
     *
     * @param savedInstanceState 用于页面重启时恢复数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle b = getArguments();
        if (ObjectUtils.isNotNull(b)) {
            // Bundle.getString with a default returns the app_name_shop string when the key is
            // missing or maps to null.
            shopName = b.getString(SHOP_NAME_KEY, getString(R.string.app_name_shop));
        }
        setContentLayout(R.layout.activity_main);
    }

    /**
     * 详细信息：初始化页面控件
     */
    @Override
    protected void initViews() {
        super.initViews();
        showTitle(shopName);
        tabLayout = (TabLayout) findView(R.id.tl_top);
        viewPager = (ViewPager) findView(R.id.vp_fragment);
        // The icon is set and then hidden at once, because the pager starts on page 0, where the
        // listener below also hides the button.
        showRightButtonIcon(R.drawable.nav_dynamic);
        hideRightButton();
        tabLayout.setTabTextColors(getResources().getColor(R.color.no_sliding), Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        findView(R.id.fl_quest_rewards).setVisibility(View.GONE);
        // Page 0 hides the right button and any other index shows it, so the button appears only
        // after the user leaves the first page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (0 == position) {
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

    /**
     * 右侧按钮点击
     *
     * @param rightButton 按钮
     */
    @Override
    protected void onRightButtonClick(View rightButton) {

    }

    @Override
    protected void initLoading() {
        super.initLoading();
        // The title is also handed to the adapter, so both the page title and the adapter get the
        // same value.
        adapter = new TitledStatePagerAdapter(getChildFragmentManager(), shopName);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager still links the two views, but the tab strip is hidden, so pages
        // change only by swiping.
        tabLayout.setVisibility(View.GONE);
        findView(R.id.ll_content).setVisibility(View.VISIBLE);
        hideLoading();
    }
}
