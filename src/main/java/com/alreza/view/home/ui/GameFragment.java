/*
 * Fragment for the game page. Like ActivityFragment, it shows a ViewPager from MainListAdapter
 * with its tabs hidden, but its header shows the cached user's avatar, name and two balances. The
 * header refreshes on each UserRxBus event, and bus handling starts with registerBus() at the end
 * of initLoading. Tapping either balance opens the recharge list at a matching page or, for user
 * type 4, the bind-login screen, logging an analytics event each time.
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
import com.alreza.app.AppConfig;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.LoadingFragment;
import com.alreza.bean.resp.UserBean;
import com.alreza.bean.rxbus.UserRxBus;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.home.presenter.ShopPresenter;
import com.alreza.view.home.view.ShopView;
import com.alreza.view.user.information.adapter.MainListAdapter;
import com.alreza.view.user.information.ui.LoginActivity;
import com.alreza.view.user.information.ui.UserListActivity;

/**
 * 游戏
 */
public class GameFragment extends LoadingFragment implements ShopView {
    private TabLayout tabLayout;//选项卡
    private ViewPager viewPager;
    private MainListAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return nextFrame();
    }

    private final static String shopNameKey = "SHOP_NAME";//标题


    /**
     * 新建Fragment
     *
     * @param shopName 标题
     */
    public static GameFragment newInstance(String shopName) {
        Bundle args = new Bundle();
        args.putString(shopNameKey, shopName);
        GameFragment fragment = new GameFragment();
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
        if (ObjectUtils.isNotNull(args)) {
            shopName = args.getString(shopNameKey, getString(R.string.app_name_game));
        }
        setContentView(R.layout.activity_main);
    }


    @Override
    protected void initViews() {
        super.initViews();
        // The game background and header are set from the cached user before the pager setup, so
        // the header shows data before any bus event arrives.
        showGameBgBottom();
        refreshUserInfo();
        tabLayout = (TabLayout) findViewById(R.id.tl_top);
        viewPager = (ViewPager) findViewById(R.id.vp_fragment);
        tabLayout.setTabTextColors(getResources().getColor(R.color.no_sliding), Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);

        findViewById(R.id.fl_quest_rewards).setVisibility(View.GONE);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // As in ActivityFragment, the right title-bar button shows on every page but the
                // first.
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
    protected void onBusEvent(BaseEvent rxBus) {
        // Only UserRxBus events refresh the header; other events are ignored.
        if (rxBus instanceof UserRxBus) {
            refreshUserInfo();
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // If there is no cached user, the header is left as it was.
        UserBean user = AppConfig.getUser();
        if (ObjectUtils.isNotNull(user)) {
            showUserIcon(user.getHeader());//头像
            showUserName(user.getName());
            // coin fills the game-money slot and bean fills the game-coin slot. Concatenating with
            // an empty string turns each value into text.
            showGameMoney("" + user.getCoin());
            showGameCoin("" + user.getBean());
        }
    }

    /**
     * 查看账户记录
     */
    @Override
    protected void onGameMoneyClick(View view) {
        // The money tap opens the account list at page 0, and the coin tap at page 1.
        openUserOrLogin(false);
    }

    /**
     * 查看账户记录
     */
    @Override
    protected void onGameCoinClick(View view) {
        openUserOrLogin(true);
    }

    /**
     * 打开用户账户或者登录
     *
     * @param isLogin 传给账户页面的页签
     */
    private void openUserOrLogin(boolean isLogin) {
        // 用户类型4需要先绑定登录
        if (4 == AppConfig.getUserType()) {
            // Each branch logs its own event id, passed as is.
            LoginActivity.startBindActivity(getActivity());
            AnalyticsLogger.logEvent("19003");
        } else {
            AnalyticsLogger.logEvent("60002");
            // true opens page 1 of the recharge list and false opens page 0.
            UserListActivity.startWithPosition(getActivity(), UserListActivity.TYPE_RECHARGE, isLogin ? 1 : 0);
        }
    }

    @Override
    protected void initLoading() {
        super.initLoading();
        // Same setup as ActivityFragment except for the adapter argument 19 and the extra registerBus()
        // call.
        adapter = new MainListAdapter(getChildFragmentManager(), 19);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.GONE);
        findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
        hideLoading();
        // Registered last, so bus events are handled only after the pager and content are set up.
        registerBus();
    }

    protected ShopPresenter nextFrame() {
        return new ShopPresenter();
    }


}
