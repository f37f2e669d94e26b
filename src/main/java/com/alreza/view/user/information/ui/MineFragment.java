/*
 * Shows the signed-in user's profile screen: avatar, name, id, three counters, optional profile
 * rows, activity rows from config and a set of entry links. Each refresh reads the user record
 * cached in AppSettings rather than using data passed in, so onAction, bindUserInfo and the
 * ReportEvent branch all reload userInfo first. initView wires the clicks and then subscribes to
 * bus events. initLoading fills defaults and the config-driven rows, then calls onAction, and
 * loadData asks the presenter for fresh data. Clicks go through onClick, which handles settings
 * itself and hands every other id to routeItemClick, where user type 4 is sent to login first.
 */
package com.alreza.view.user.information.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.BaseLoadingFragment;
import com.alreza.bean.event.AddressEvent;
import com.alreza.bean.event.LoginEvent;
import com.alreza.bean.event.RedEnvelopeEvent;
import com.alreza.bean.event.ReportEvent;
import com.alreza.bean.event.SyncEvent;
import com.alreza.bean.resp.BannerItem;
import com.alreza.bean.resp.HomeData;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.CommonChecks;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.NavigationHelper;
import com.alreza.common.widget.SettingView;
import com.alreza.common.widget.UserDataView;
import com.alreza.view.assist.ui.CodeActivity;
import com.alreza.view.assist.ui.InviteActivity;
import com.alreza.view.assist.ui.SettingActivity;
import com.alreza.view.assist.ui.WelfareActivity;
import com.alreza.view.im.friend.ui.UserDataActivity;
import com.alreza.view.user.information.presenter.UserInfoPresenter2;
import com.alreza.view.user.information.contract.ActionView;

public class MineFragment extends BaseLoadingFragment implements View.OnClickListener, ActionView {

    private ImageView headImage;

    private TextView nameText;

    private TextView idText;

    private UserDataView caughtView;

    private UserDataView dollView;

    private UserDataView coinView;

    /**
     * Snapshot of the user record last read from AppSettings. It is overwritten on every refresh
     * and cleared in onFragmentDestroy, so it is never the source of truth.
     */
    private UserProfile userInfo;
    /**
     * Config read once in initLoading. It decides which activity rows are added and whether the
     * welfare entry is shown.
     */
    private HomeData config;
    private UserProfile cachedInfo;

    @Override
    protected BasePresenter2 createPresenter() {
        return createUserInfoPresenter();
    }

    /**
     * Factory for the fragment. It sets no arguments, so all displayed state comes from
     * AppSettings and the presenter.
     */
    public static MineFragment showNextFrame() {
        return new MineFragment();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Supplies the layout whose ids initView and the other methods look up with findView.
        setContentLayout(R.layout.activity_user);
    }

    @Override
    protected void initView() {
        showRightButtonIcon(R.drawable.go_coin_user);
        // Twelve views share this fragment as their click listener, and onClick dispatches on the
        // clicked view's id.
        findView(R.id.iv_head).setOnClickListener(this);
        findView(R.id.ll_caught).setOnClickListener(this);
        findView(R.id.ll_doll).setOnClickListener(this);
        findView(R.id.ll_coin).setOnClickListener(this);
        findView(R.id.tv_fetching_records).setOnClickListener(this);
        findView(R.id.tv_invite_friends).setOnClickListener(this);
        findView(R.id.tv_code).setOnClickListener(this);
        findView(R.id.tv_setting).setOnClickListener(this);
        findView(R.id.tv_welfare).setOnClickListener(this);
        findView(R.id.tv_address).setOnClickListener(this);
        findView(R.id.tv_coupons).setOnClickListener(this);
        findView(R.id.tv_exchange).setOnClickListener(this);
        // The three counter tiles are the same views registered for clicks above, cast to
        // UserDataView so setNum and setContent can be called on them.
        caughtView = (UserDataView) findView(R.id.ll_caught);
        dollView = (UserDataView) findView(R.id.ll_doll);
        coinView = (UserDataView) findView(R.id.ll_coin);
        nameText = (TextView) findView(R.id.tv_name);
        headImage = (ImageView) findView(R.id.iv_head);
        idText = (TextView) findView(R.id.tv_id);
        // Subscribing last means every field that onBusEvent and onAction use, such as coinView,
        // nameText and idText, is already assigned when an event is handled.
        subscribeBusEvents();
    }

    @Override
    protected void initLoading() {
        // Counters start at "0" so the tiles show a number even with no cached user; onAction
        // below overwrites them when a user record exists.
        caughtView.setNum("0");
        dollView.setNum("0");
        coinView.setNum("0");
        // Label pairing: caughtView shows my_doll, dollView shows game_le_beans, and coinView
        // shows game_wawa_beans.
        caughtView.setContent(getString(R.string.my_doll));
        dollView.setContent(getString(R.string.game_le_beans));
        coinView.setContent(getString(R.string.game_wawa_beans));
        config = AppSettings.getConfig();
        if (ObjectUtils.isNotNull(config)) {
            // When getCs() is null, no activity rows are added.
            if (ObjectUtils.isNotNull(config.getCs())) {
                LinearLayout linearLayout = (LinearLayout) findView(R.id.ll_activity);
                // One entry row per configured activity item
                for (final BannerItem banner : config.getCs()) {
                    // Each row takes its icon, title and status image from one BannerItem. Because
                    // banner is final per iteration, each click listener passes its own item to
                    // NavigationHelper.handleBannerItem.
                    SettingView topView = new SettingView(getContext());
                    topView.setIvActivity(banner.getIc());
                    topView.setTvActivity(banner.getIt());
                    topView.setIvCoinStatus(banner.getIg());
                    topView.showShortIcon();
                    topView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationHelper.handleBannerItem(banner, getActivity());
                        }
                    });
                    // Rows are appended to ll_activity, and nothing in this method removes earlier
                    // children.
                    linearLayout.addView(topView);
                }
            }
            // The welfare entry and its icon become visible only when getWe() is exactly 1. Any
            // other value leaves them as the layout defines them.
            if (1 == config.getWe()) {
                findView(R.id.tv_welfare).setVisibility(View.VISIBLE);
                findView(R.id.ic_welfare).setVisibility(View.VISIBLE);
            }
        }
        // Counters and profile are filled from cached user data before the setting dot is checked.
        onAction();
        showSettingDot();
    }

    /**
     * This method only ever shows the dot. onClick hides it again when settings is opened.
     */
    private void showSettingDot() {
        if (CommonChecks.isVersionMissingOrOld()) {
            findView(R.id.iv_setting_dot).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        // After the base load step, the presenter is asked to fetch fresh user info.
        super.loadData();
        ((UserInfoPresenter2) getPresenter()).fetchUserInfo();
    }

    @Override
    protected void onBusEvent(BaseEvent event) {
        // Each event refreshes a different amount. LoginEvent rebinds only name, avatar and
        // profile rows. ReportEvent updates only the coin counter. AddressEvent APPLY_SUCCESS is posted
        // by DollPackPresenter after a successful apply and triggers a fetch. RedEnvelopeEvent and
        // SyncEvent redo everything.
        if (event instanceof LoginEvent) {
            bindUserInfo();
        } else if (event instanceof AddressEvent) {
            // Only APPLY_SUCCESS causes work here; every other AddressEvent type falls through to
            // the empty default.
            switch (((AddressEvent) event).getType()) {
                case AddressEvent.APPLY_SUCCESS:
                    ((UserInfoPresenter2) getPresenter()).fetchUserInfo();
                    break;
                default:
                    break;
            }
        } else if (event instanceof ReportEvent) {
            // If no user record is cached, the coin counter keeps its previous value.
            userInfo = AppSettings.getUserData();
            if (ObjectUtils.isNotNull(userInfo)) {
                coinView.setNum("" + userInfo.getCoin());
            }
        } else if (event instanceof RedEnvelopeEvent || event instanceof SyncEvent) {
            onAction();
        }
    }

    /**
     * setCompoundDrawables draws using the drawable's own bounds, so the bounds are set first from
     * its minimum width and height. Without them the bounds are empty and no icon appears.
     */
    private void setAgeDrawable(@DrawableRes int resId) {
        Drawable image = getResources().getDrawable(resId);
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        ((TextView) findView(R.id.tv_user_age)).setCompoundDrawables(image, null, null, null);
    }

    /**
     * Binds name and avatar, then decides which profile rows appear. The age row depends on getBd,
     * and the city row depends on getPr and getCi. The whole ll_user_data block is hidden only
     * when all three are null.
     */
    private void bindUserInfo() {
        userInfo = AppSettings.getUserData();
        if (ObjectUtils.isNotNull(userInfo)) {
            nameText.setText(userInfo.getName());
            ImageLoader.loadImage(getContext(), userInfo.getHeader(), headImage);
            if (ObjectUtils.isNull(userInfo.getPr()) && ObjectUtils.isNull(userInfo.getCi()) && ObjectUtils.isNull(userInfo.getBd())) {
                findView(R.id.ll_user_data).setVisibility(View.GONE);
            } else {
                findView(R.id.ll_user_data).setVisibility(View.VISIBLE);
                if (ObjectUtils.isNull(userInfo.getBd())) {
                    findView(R.id.tv_user_age).setVisibility(View.GONE);
                } else {
                    // The row's text comes from getAge; getBd only decides whether the row is
                    // visible.
                    findView(R.id.tv_user_age).setVisibility(View.VISIBLE);
                    ((TextView) findView(R.id.tv_user_age)).setText(getString(R.string.show_birthday, userInfo.getAge()));
                    // Sex: 0 none, 1 man, 2 women
                    switch (userInfo.getSex()) {
                        case 0:
                            ((TextView) findView(R.id.tv_user_age)).setCompoundDrawables(null, null, null, null);
                            break;
                        case 1:
                            setAgeDrawable(R.drawable.man);
                            break;
                        case 2:
                            setAgeDrawable(R.drawable.women);
                            break;
                        // Sex values other than 0, 1 and 2 leave whatever compound drawable the
                        // age row already had.
                        default:
                            break;
                    }
                }
                // The city row shows when either part is present. A missing part is replaced by an
                // empty string so the format still gets two arguments; for example, getPr non-null
                // and getCi null formats text_show_city with getPr and "".
                if (ObjectUtils.isNull(userInfo.getPr()) && ObjectUtils.isNull(userInfo.getCi())) {
                    findView(R.id.tv_user_city).setVisibility(View.GONE);
                } else {
                    findView(R.id.tv_user_city).setVisibility(View.VISIBLE);
                    ((TextView) findView(R.id.tv_user_city)).setText(getString(R.string.text_show_city, ObjectUtils.isNull(userInfo.getPr()) ? "" : userInfo.getPr(), ObjectUtils.isNull(userInfo.getCi()) ? "" : userInfo.getCi()));
                }
            }
        }
    }

    /**
     * Runs from initLoading, for RedEnvelopeEvent and SyncEvent, and as the ActionView callback.
     * With no cached user nothing changes; otherwise it sets the three counters and the id, then
     * calls bindUserInfo, which reads AppSettings again.
     */
    @Override
    public void onAction() {
        userInfo = AppSettings.getUserData();
        if (ObjectUtils.isNotNull(userInfo)) {
            caughtView.setNum("" + userInfo.getDolls());
            dollView.setNum("" + userInfo.getBean());
            coinView.setNum("" + userInfo.getCoin());
            // The single user_id format argument is DeviceIdHelper.toShortCode of the id combined
            // with the id itself by +.
            idText.setText(getString(R.string.user_id, DeviceIdHelper.toShortCode(userInfo.getId()) + userInfo.getId()));
            bindUserInfo();
        }
    }

    /**
     * Maps a clicked view id to the page it opens, and ignores ids that are not listed. Some
     * branches log their analytics event before launching and others after, but both happen in the
     * same click.
     */
    private void routeItemClick(int id) {
        // User type 4 has to log in before opening any of these pages
        if (4 == AppSettings.getUserType()) {
            LoginActivity.startForBinding(getActivity());
        } else {
            switch (id) {
                case R.id.iv_head:
                    UserDataActivity.open(getActivity(), true, 0);
                    break;
                case R.id.ll_caught:
                    // Each of the three counter tiles opens UserListActivity with its own list
                    // type.
                    UserListActivity.startWithType(getActivity(), UserListActivity.TYPE_MY_DOLL);
                    break;
                case R.id.ll_doll:
                    UserListActivity.startWithType(getActivity(), UserListActivity.TYPE_LE_BEANS);
                    break;
                case R.id.ll_coin:
                    AnalyticsLogger.logEvent("16003");
                    UserListActivity.startWithType(getActivity(), UserListActivity.TYPE_DOLL_COIN);
                    break;
                case R.id.tv_fetching_records:
                    AnalyticsLogger.logEvent("70001");
                    UserListActivity.startWithType(getActivity(), UserListActivity.TYPE_FETCHING_RECORDS);
                    break;
                case R.id.tv_invite_friends:
                    AnalyticsLogger.logEvent("80002");
                    InviteActivity.start(getActivity());
                    break;
                case R.id.tv_address:
                    UserListActivity.startWithType(getActivity(), UserListActivity.TYPE_ADDRESS);
                    break;
                case R.id.tv_welfare:
                    WelfareActivity.launch(getActivity());
                    AnalyticsLogger.logEvent("16018");
                    break;
                case R.id.tv_code:
                    CodeActivity.launch(getActivity());
                    break;
                case R.id.tv_coupons:
                    UserListActivity.startWithType(getActivity(), UserListActivity.TYPE_COUPONS);
                    AnalyticsLogger.logEvent("16017");
                    break;
                case R.id.tv_exchange:
                    UserListActivity.startWithType(getActivity(), UserListActivity.TYPE_SHOP_RECORDS);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // tv_setting is handled here, before routeItemClick, so settings opens and the dot hides
        // without the user type 4 login check.
        switch (v.getId()) {
            case R.id.tv_setting:
                AnalyticsLogger.logEvent("16004");
                findView(R.id.iv_setting_dot).setVisibility(View.GONE);
                SettingActivity.start(getActivity());
                break;
            case R.id.tv_inform:
                break;
            default:
                routeItemClick(v.getId());
                break;
        }
    }

    /**
     * The right button, whose icon is set in initView, follows the same user type 4 rule as
     * routeItemClick and logs a different event on each branch.
     */
    @Override
    protected void onRightButtonClick(View view) {
        if (4 == AppSettings.getUserType()) {
            LoginActivity.startForBinding(getActivity());
            AnalyticsLogger.logEvent("19003");
        } else {
            AnalyticsLogger.logEvent("60002");
            UserListActivity.startWithType(getActivity(), UserListActivity.TYPE_RECHARGE);
        }
    }

    @Override
    protected void onFragmentDestroy() {
        // Drops the cached user snapshot after the base cleanup.
        super.onFragmentDestroy();
        userInfo = null;
    }

    /**
     * createPresenter delegates here. Whatever this returns must be a UserInfoPresenter2, because
     * loadData and onBusEvent cast getPresenter() to that type.
     */
    protected UserInfoPresenter2 createUserInfoPresenter() {
        return new UserInfoPresenter2();
    }
}
