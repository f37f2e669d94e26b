/*
 * Shop screen with a single pager whose pages come from a ShopListAdapter built for the shop name
 * passed through newInstance. initData reads the name, and initViews uses it as the title and
 * wires the pager. initLoading attaches the adapter, hides the tab strip and reveals the content
 * straight away, without waiting on the presenter.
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
import com.alreza.view.user.information.adapter.ShopListAdapter;

/**
 * 娃娃机商城
 */
public class ShopFragment extends LoadingFragment implements ShopView {

    /**
     * Argument key shared by newInstance and initData.
     */
    private static final String SHOP_NAME_KEY = "SHOP_NAME";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ShopListAdapter adapter;
    private String shopName;


    @Override
    protected BasePresenter createPresenter() {
        return nextFrame();
    }

    public static ShopFragment newInstance(String shopName) {
        Bundle bundle = new Bundle();
        bundle.putString(SHOP_NAME_KEY, shopName);
        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        Bundle arguments = getArguments();
        if (ObjectUtils.isNotNull(arguments)) {
            // Falls back to the app's shop name when the key is missing. With no arguments at all,
            // shopName stays null.
            shopName = arguments.getString(SHOP_NAME_KEY, getString(R.string.app_name_shop));
        }
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initViews() {
        super.initViews();
        showTitle(shopName);
        tabLayout = (TabLayout) findViewById(R.id.tl_top);
        viewPager = (ViewPager) findViewById(R.id.vp_fragment);
        showRightIcon(R.drawable.nav_dynamic);//设置图片按钮
        hideRightButton();//隐藏图片按钮

        tabLayout.setTabTextColors(getResources().getColor(R.color.no_sliding), Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);

        findViewById(R.id.fl_quest_rewards).setVisibility(View.GONE);

        // The right button is hidden on the first page and shown on any other page. initViews
        // hides it first, so the first page starts without it.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    hideRightButton();
                } else {
                    showRightButton();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onRightButtonClick(View view) {

    }

    @Override
    protected void initLoading() {
        super.initLoading();
        adapter = new ShopListAdapter(getChildFragmentManager(), shopName);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The strip stays attached to the pager but is not shown.
        tabLayout.setVisibility(View.GONE);
        findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
        // Loading ends here at once, since the adapter needs no tab result.
        hideLoading();
    }

    protected ShopPresenter nextFrame() {
        return new ShopPresenter();
    }
}
