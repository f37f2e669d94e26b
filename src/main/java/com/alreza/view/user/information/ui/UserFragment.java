/*
 * "My" screen: shows the cached user's counters, name, avatar, ID, age and sex, and city, and adds
 * extra entry rows from the platform config. `initData` sets the layout, `initViews` binds clicks
 * and registers the event bus, `initLoading` fills defaults, banner rows and the cached user, and
 * `loadData` asks `UserPresenter` for fresh data. Every redraw reads `AppConfig.getUser()` again
 * instead of keeping its own copy. Bus events choose how much to redraw. Taps go through `onClick`
 * to `handleItemClick`, where user type 4 is sent to the bind screen instead of the chosen page.
 */
package com.alreza.view.user.information.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.LoadingFragment;
import com.alreza.bean.resp.BannerItem;
import com.alreza.bean.resp.ConfigBean;
import com.alreza.bean.resp.UserBean;
import com.alreza.bean.rxbus.AddressOperationRxBus;
import com.alreza.bean.rxbus.ChangeNameRxBus;
import com.alreza.bean.rxbus.GetUserDataRxBus;
import com.alreza.bean.rxbus.PaySuccessRxBus;
import com.alreza.bean.rxbus.UserRxBus;
import com.alreza.common.util.NavigationHelper;
import com.alreza.common.util.CommonChecks;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.widget.SettingView;
import com.alreza.common.widget.UserDataView;
import com.alreza.view.assist.ui.CodeActivity;
import com.alreza.view.assist.ui.InviteActivity;
import com.alreza.view.assist.ui.SettingActivity;
import com.alreza.view.assist.ui.WelfareActivity;
import com.alreza.view.im.friend.ui.UserDataActivity;
import com.alreza.view.user.information.presenter.UserPresenter;
import com.alreza.view.user.information.view.UserView;

/**
 * 我的
 */
public class UserFragment extends LoadingFragment implements View.OnClickListener, UserView {

    //头像
    private ImageView headView;
    //昵称，ID
    private TextView nameView, idView;
    //用户数据
    private UserDataView caughtView, dollView, coinView;
    //用户信息
    private UserBean user, cacheUser;
    //平台数据
    private ConfigBean config;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through `createUserPresenter`, whose return type guarantees the `UserPresenter`
        // casts in `loadData` and `onBusEvent`.
        return createUserPresenter();
    }

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentView(R.layout.activity_user);
    }

    @Override
    protected void initViews() {
        // The tap on this icon is handled in `onRightButtonClick`.
        showRightIcon(R.drawable.go_coin_user);
        // Every id registered here except `tv_setting` falls through `onClick` to a case in
        // `handleItemClick`.
        findViewById(R.id.iv_head).setOnClickListener(this);
        findViewById(R.id.ll_caught).setOnClickListener(this);
        findViewById(R.id.ll_doll).setOnClickListener(this);
        findViewById(R.id.ll_coin).setOnClickListener(this);
        findViewById(R.id.tv_fetching_records).setOnClickListener(this);
        findViewById(R.id.tv_invite_friends).setOnClickListener(this);
        findViewById(R.id.tv_code).setOnClickListener(this);
        findViewById(R.id.tv_setting).setOnClickListener(this);
        findViewById(R.id.tv_welfare).setOnClickListener(this);
        findViewById(R.id.tv_address).setOnClickListener(this);
        findViewById(R.id.tv_coupons).setOnClickListener(this);
        findViewById(R.id.tv_exchange).setOnClickListener(this);

        caughtView = (UserDataView) findView(R.id.ll_caught);
        dollView = (UserDataView) findView(R.id.ll_doll);
        coinView = (UserDataView) findView(R.id.ll_coin);
        nameView = (TextView) findView(R.id.tv_name);
        headView = (ImageView) findView(R.id.iv_head);
        idView = (TextView) findView(R.id.tv_id);
        // From here on bus events reach `onBusEvent`.
        registerBus();
    }

    @Override
    protected void initLoading() {
        // Zeros stay on screen when there is no cached user, since `showUserData` then changes
        // nothing.
        caughtView.setNum("0");
        dollView.setNum("0");
        coinView.setNum("0");
        // Labels and data line up as follows: `ll_caught` shows `my_doll` with `getDolls`,
        // `ll_doll` shows `game_le_beans` with `getBean`, and `ll_coin` shows `game_wawa_beans`
        // with `getCoin`.
        caughtView.setContent(getString(R.string.my_doll));
        dollView.setContent(getString(R.string.game_le_beans));
        coinView.setContent(getString(R.string.game_wawa_beans));
        config = AppConfig.getConfig();
        if (ObjectUtils.isNotNull(config)) {
            if (ObjectUtils.isNotNull(config.getCs())) {
                // One `SettingView` per config banner item is appended to `ll_activity` in list
                // order. Each row's click passes its own item to
                // `NavigationHelper.handleBannerItem`.
                LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_activity);
                for (final BannerItem banner : config.getCs()) {
                    SettingView settingView = new SettingView(getContext());
                    settingView.setIvActivity(banner.getIc());
                    settingView.setTvActivity(banner.getIt());
                    settingView.setIvCoinStatus(banner.getIg());
                    settingView.showShortIcon();
                    settingView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NavigationHelper.handleBannerItem(banner, getActivity());
                        }
                    });
                    llContent.addView(settingView);
                }
            }
            // The welfare entry and its icon are made visible only when `getWe()` is 1. Any other
            // value leaves them as the layout sets them.
            if (1 == config.getWe()) {
                findViewById(R.id.tv_welfare).setVisibility(View.VISIBLE);
                findViewById(R.id.ic_welfare).setVisibility(View.VISIBLE);
            }
        }
        showUserData();
        updateSettingDot();
    }

    /**
     * 更新设置界面的，升级
     */
    private void updateSettingDot() {
        // The dot is only ever shown here. It is hidden when the settings entry is tapped in
        // `onClick`.
        if (CommonChecks.isVersionMissingOrOld())
            findViewById(R.id.iv_setting_dot).setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
        // Requests fresh user data. The counters redraw from `AppConfig.getUser()` when
        // `showUserData` runs or a matching bus event arrives.
        super.loadData();
        ((UserPresenter) getBasePresenter()).getUserData();
    }

    @Override
    protected void onBusEvent(BaseEvent event) {
        if (event instanceof ChangeNameRxBus) {
            // A name change redraws only the profile part (name, avatar, age, city), not the
            // counters.
            refreshUserInfo();
        } else if (event instanceof AddressOperationRxBus) {
            // Only `APPLY_SUCCESS` triggers a reload. Other address operations are ignored.
            switch (((AddressOperationRxBus) event).getType()) {
                case AddressOperationRxBus.APPLY_SUCCESS:
                    ((UserPresenter) getBasePresenter()).getUserData();
                    break;
            }
        } else if (event instanceof PaySuccessRxBus) {
            // After a payment only the coin counter is updated, from the cached user.
            user = AppConfig.getUser();
            if (ObjectUtils.isNotNull(user))
                coinView.setNum("" + user.getCoin());
        } else if (event instanceof GetUserDataRxBus || (event instanceof UserRxBus)) {
            // These events redraw counters, ID and profile together.
            showUserData();
        }
    }

    private void setAgeIcon(@DrawableRes int resId) {
        Drawable manDraw = getResources().getDrawable(resId);
        // `setCompoundDrawables` uses the drawable's own bounds, which are set here from its
        // minimum size; without them the icon would not show.
        manDraw.setBounds(0, 0, manDraw.getMinimumWidth(), manDraw.getMinimumHeight());
        ((TextView) findViewById(R.id.tv_user_age)).setCompoundDrawables(manDraw, null, null, null);
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // With no cached user nothing on screen changes.
        user = AppConfig.getUser();
        if (ObjectUtils.isNotNull(user)) {
            nameView.setText(user.getName());
            ImageLoader.loadImage(getContext(), user.getHeader(), headView);
            //用户信息
            if (ObjectUtils.isEmpty(user.getPr()) && ObjectUtils.isEmpty(user.getCi()) && ObjectUtils.isEmpty(user.getBd())) {
                findViewById(R.id.ll_user_data).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_user_data).setVisibility(View.VISIBLE);
                if (ObjectUtils.isEmpty(user.getBd())) {
                    findViewById(R.id.tv_user_age).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_user_age).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_user_age)).setText(getString(R.string.show_birthday, user.getAge()));
                    // Sex 0 clears the icon, 1 and 2 set the man and women icons. Any other value
                    // leaves whatever icon was there before.
                    switch (user.getSex()) {
                        case 0:
                            ((TextView) findViewById(R.id.tv_user_age)).setCompoundDrawables(null, null, null, null);
                            break;
                        case 1:
                            setAgeIcon(R.drawable.man);
                            break;
                        case 2:
                            setAgeIcon(R.drawable.women);
                            break;
                    }
                }
                // Either value alone is enough to show the line. A null part is replaced by "", so
                // province only fills `text_show_city` with the province and an empty city.
                if (ObjectUtils.isEmpty(user.getPr()) && ObjectUtils.isEmpty(user.getCi())) {
                    findViewById(R.id.tv_user_city).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_user_city).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_user_city)).setText(getString(R.string.text_show_city, ObjectUtils.isNull(user.getPr()) ? "" : user.getPr(), ObjectUtils.isNull(user.getCi()) ? "" : user.getCi()));
                }
            }
        }
    }

    @Override
    public void showUserData() {
        user = AppConfig.getUser();
        if (ObjectUtils.isNotNull(user)) {
            caughtView.setNum("" + user.getDolls());
            dollView.setNum("" + user.getBean());
            coinView.setNum("" + user.getCoin());
            // The text joins `toShortCode(id)` and the raw id into one string. Example: id 123
            // becomes the short code followed by 123.
            idView.setText(getString(R.string.user_id, DeviceIdHelper.toShortCode(user.getId()) + user.getId()));
            refreshUserInfo();
        }
    }

    /**
     * `index` is the tapped view's id. For user type 4 every item opens the bind screen; otherwise
     * each id has one target.
     */
    private void handleItemClick(int index) {
        if (4 == AppConfig.getUserType()) {
            LoginActivity.startBindActivity(getActivity());
        } else {
            switch (index) {
                case R.id.tv_address:
                    UserListActivity.startUserActivity(getActivity(), UserListActivity.TYPE_ADDRESS);
                    break;
                case R.id.iv_head:
                    UserDataActivity.open(getActivity(), true, 0);
                    break;
                case R.id.tv_code:
                    CodeActivity.launch(getActivity());
                    break;
                case R.id.tv_exchange:
                    UserListActivity.startUserActivity(getActivity(), UserListActivity.TYPE_SHOP_RECORDS);
                    break;
                case R.id.ll_doll:
                    UserListActivity.startUserActivity(getActivity(), UserListActivity.TYPE_LE_BEANS);
                    break;
                case R.id.ll_caught:
                    UserListActivity.startUserActivity(getActivity(), UserListActivity.TYPE_MY_DOLL);
                    break;
                case R.id.ll_coin:
                    AnalyticsLogger.logEvent("16003");
                    UserListActivity.startUserActivity(getActivity(), UserListActivity.TYPE_DOLL_COIN);
                    break;
                case R.id.tv_welfare:
                    WelfareActivity.launch(getActivity());
                    AnalyticsLogger.logEvent("16018");
                    break;
                case R.id.tv_fetching_records:
                    AnalyticsLogger.logEvent("70001");
                    UserListActivity.startUserActivity(getActivity(), UserListActivity.TYPE_FETCHING_RECORDS);
                    break;
                case R.id.tv_invite_friends:
                    AnalyticsLogger.logEvent("80002");
                    InviteActivity.start(getActivity());
                    break;
                case R.id.tv_coupons:
                    UserListActivity.startUserActivity(getActivity(), UserListActivity.TYPE_COUPONS);
                    AnalyticsLogger.logEvent("16017");
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_inform:
                break;
            case R.id.tv_setting:
                AnalyticsLogger.logEvent("16004");
                // The dot is cleared before settings opens. Settings is handled ahead of
                // `handleItemClick`, so it opens for every user type.
                findViewById(R.id.iv_setting_dot).setVisibility(View.GONE);
                SettingActivity.start(getActivity());
                break;
            default:
                handleItemClick(view.getId());
                break;
        }
    }

    @Override
    protected void onRightButtonClick(View view) {
        // For type 4 the icon opens the bind screen and logs 19003; other types open recharge and
        // log 60002.
        if (4 == AppConfig.getUserType()) {
            LoginActivity.startBindActivity(getActivity());
            AnalyticsLogger.logEvent("19003");
        } else {
            AnalyticsLogger.logEvent("60002");
            UserListActivity.startUserActivity(getActivity(), UserListActivity.TYPE_RECHARGE);
        }
    }

    @Override
    protected void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Drops only this fragment's reference; the user stays in `AppConfig` for the next read.
        user = null;
    }

    /**
     * Protected so a subclass can supply its own presenter, which must still be a `UserPresenter`.
     */
    protected UserPresenter createUserPresenter() {
        return new UserPresenter();
    }
}
