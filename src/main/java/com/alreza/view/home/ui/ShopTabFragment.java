/*
 * Activity-center page that hosts an InfoPagerAdapter in a ViewPager with the tab strip hidden.
 * newInstance puts a name into the arguments, which initData reads, while the visible title comes
 * from a fixed string resource. initViews binds the views and links the right button to the
 * selected page. initLoading attaches the adapter and reveals the content, using the views bound
 * in initViews, so initViews must have run first.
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
import com.alreza.view.user.information.adapter.InfoPagerAdapter;

/**
 * 活动中心页面
 */
public class ShopTabFragment extends BaseLoadingFragment implements EmptyView {

    /**
     * Key written by newInstance and read by initData.
     */
    private static final String SHOP_NAME_KEY = "SHOP_NAME";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private InfoPagerAdapter adapter;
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
     * @param shopName 页面名称
     */
    public static ShopTabFragment newInstance(String shopName) {
        Bundle b = new Bundle();
        b.putString(SHOP_NAME_KEY, shopName);
        ShopTabFragment fr = new ShopTabFragment();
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
            // Falls back to text_activity_center when the key is missing or maps to null. The
            // field stays null when there are no arguments.
            shopName = b.getString(SHOP_NAME_KEY, getString(R.string.text_activity_center));
        }
        setContentLayout(R.layout.activity_main);
    }

    /**
     * 详细信息：初始化页面控件
     */
    @Override
    protected void initViews() {
        super.initViews();
        // The title comes from a string resource, whatever name was passed in.
        showTitle(getString(R.string.text_activity_center_money));
        tabLayout = (TabLayout) findView(R.id.tl_top);
        viewPager = (ViewPager) findView(R.id.vp_fragment);
        tabLayout.setTabTextColors(getResources().getColor(R.color.no_sliding), Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        findView(R.id.fl_quest_rewards).setVisibility(View.GONE);
        // Page 0 hides the right button and every other page shows it.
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
        // The adapter is created here with the value 18.
        adapter = new InfoPagerAdapter(getChildFragmentManager(), 18);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The tabs stay linked to the pager but hidden, so only swiping changes pages.
        tabLayout.setVisibility(View.GONE);
        findView(R.id.ll_content).setVisibility(View.VISIBLE);
        hideLoading();
    }
}
