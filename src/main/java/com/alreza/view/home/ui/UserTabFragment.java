/*
 * Game page whose header shows the saved user's avatar, name and two balances above a single
 * hidden-tab pager. initViews fills the header from AppSettings and binds the pager views.
 * initLoading attaches the adapter and then subscribes to bus events, so a later SyncEvent reloads
 * the header. Tapping either balance opens the binding login when the stored user type is 4, and
 * otherwise opens the recharge list at tab 0 or 1. initLoading uses the views bound in initViews,
 * so initViews must have run first.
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
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.BaseLoadingFragment;
import com.alreza.bean.event.SyncEvent;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.home.presenter.MainPresenter;
import com.alreza.view.home.contract.EmptyView;
import com.alreza.view.user.information.adapter.InfoPagerAdapter;
import com.alreza.view.user.information.ui.LoginActivity;
import com.alreza.view.user.information.ui.UserListActivity;

/**
 * 游戏页面，顶部展示用户信息
 */
public class UserTabFragment extends BaseLoadingFragment implements EmptyView {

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
    public static UserTabFragment newInstance(String shopName) {
        Bundle b = new Bundle();
        b.putString(SHOP_NAME_KEY, shopName);
        UserTabFragment fr = new UserTabFragment();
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
            // Falls back to app_name_game when the key is missing or maps to null. The field stays
            // null without arguments.
            shopName = b.getString(SHOP_NAME_KEY, getString(R.string.app_name_game));
        }
        setContentLayout(R.layout.activity_main);
    }

    /**
     * 详细信息：初始化页面控件
     */
    @Override
    protected void initViews() {
        super.initViews();
        // The header is filled during view setup, before the pager is bound, so it shows before
        // content loading finishes.
        showGameBgBottom();
        loadUserInfo();
        tabLayout = (TabLayout) findView(R.id.tl_top);
        viewPager = (ViewPager) findView(R.id.vp_fragment);
        tabLayout.setTabTextColors(getResources().getColor(R.color.no_sliding), Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        findView(R.id.fl_quest_rewards).setVisibility(View.GONE);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 hides the right button and every other page shows it.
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
     * 详细信息：处理总线事件
     *
     * @param event 事件对象
     */
    @Override
    protected void onBusEvent(BaseEvent event) {
        // SyncEvent refreshes only the header. Other events are ignored here.
        if (event instanceof SyncEvent) {
            loadUserInfo();
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // When no user is saved, the header is left unchanged rather than cleared.
        UserProfile userInfo = AppSettings.getUserData();
        if (ObjectUtils.isNotNull(userInfo)) {
            showUserAvatar(userInfo.getHeader());
            showUserName(userInfo.getName());
            // The numeric balances are turned into text by string concatenation, so for example
            // 120 becomes "120".
            showGameMoney(userInfo.getCoin() + "");
            showGameCoin(userInfo.getBean() + "");
        }
    }

    /**
     * 金币余额点击
     *
     * @param gameMoney 被点击的控件
     */
    @Override
    protected void onGameMoneyClick(View gameMoney) {
        // false selects recharge-list position 0.
        this.openUserListOrLogin(false);
    }

    /**
     * 豆余额点击
     *
     * @param gameCoin 被点击的控件
     */
    @Override
    protected void onGameCoinClick(View gameCoin) {
        // true selects recharge-list position 1.
        this.openUserListOrLogin(true);
    }

    /**
     * 按用户类型打开登录页或用户列表页
     */
    private void openUserListOrLogin(boolean wawaCoinPage) {
        // User type 4 goes to the binding login and logs "19003". Any other type logs "60002" and
        // opens the recharge list.
        if (4 == AppSettings.getUserType()) {
            LoginActivity.startForBinding(getActivity());
            AnalyticsLogger.logEvent("19003");
        } else {
            AnalyticsLogger.logEvent("60002");
            UserListActivity.startWithPosition(getActivity(), UserListActivity.TYPE_RECHARGE, wawaCoinPage ? 1 : 0);
        }
    }

    @Override
    protected void initLoading() {
        super.initLoading();
        // The adapter is created here with the value 19.
        adapter = new InfoPagerAdapter(getChildFragmentManager(), 19);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The tabs stay linked but hidden, so only swiping changes pages.
        tabLayout.setVisibility(View.GONE);
        findView(R.id.ll_content).setVisibility(View.VISIBLE);
        hideLoading();
        // The bus subscription comes last, after the pager is attached and the content is visible.
        subscribeBusEvents();
    }
}
