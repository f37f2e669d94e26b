/*
 * Shows the user's profile page: caught, doll and coin counters, name, short id and avatar, plus
 * activity rows and menu entries driven by stored config. Values come from AppSettings at creation
 * and are redrawn when UserPresenter reports fresh data after each onResume. Bus events update the
 * name, the coins or the whole profile, or close the screen. Item taps go through handleItemClick,
 * which sends user type 4 to LoginActivity instead of the target, while notification and settings
 * taps also clear their red dots.
 */
package com.alreza.view.user.information.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ActivityLauncher;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.common.dialog.SignInDialog;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.NavigationHelper;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.CommonChecks;
import com.alreza.common.widget.SettingView;
import com.alreza.common.widget.UserDataView;
import com.alreza.bean.resp.BannerItem;
import com.alreza.bean.resp.HomeData;
import com.alreza.bean.resp.UserProfile;
import com.alreza.bean.event.ModuleRefreshEvent;
import com.alreza.bean.event.ReportEvent;
import com.alreza.data.event.SignInEvent;
import com.alreza.bean.event.AddressEvent;
import com.alreza.bean.event.LoginEvent;
import com.alreza.lezhua.R;
import com.alreza.view.assist.ui.CodeActivity;
import com.alreza.view.assist.ui.InviteActivity;
import com.alreza.view.assist.ui.SettingActivity;
import com.alreza.view.assist.ui.WelfareActivity;
import com.alreza.view.user.information.presenter.UserPresenter;
import com.alreza.view.user.information.view.UserView;

/**
 * 我的详情
 */
public class UserActivity extends TopCompatActivity implements View.OnClickListener, UserView {

    /**
     * Counter widgets that show 0 until refreshUserInfo finds a stored profile.
     */
    private UserDataView caughtView;
    private UserDataView dollView;
    private UserDataView coinView;

    private TextView nameView;
    private TextView idView;
    private ImageView headView;

    private UserProfile userInfo;
    /**
     * Profile snapshot taken by updateInformDot and reused by the notification tap to clear ne.
     */
    private UserProfile informUserInfo;
    /**
     * Config read once in initData; drives the activity rows and the welfare entry.
     */
    private HomeData shopInfo;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Logs an analytics event, then launches without extras.
     */
    public static void start(Activity activity) {
        AnalyticsLogger.logEvent("16001");
        ActivityLauncher.startWithBundle(activity, UserActivity.class, null, false);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user);
    }

    @Override
    protected void initView() {
        setLeftIcon(R.drawable.nav_back);
        setRightIcon(R.drawable.go_coin_user);

        findViewById(R.id.iv_head).setOnClickListener(this);
        findViewById(R.id.ll_caught).setOnClickListener(this);
        findViewById(R.id.ll_doll).setOnClickListener(this);
        findViewById(R.id.ll_coin).setOnClickListener(this);
        findViewById(R.id.tv_fetching_records).setOnClickListener(this);
        findViewById(R.id.tv_invite_friends).setOnClickListener(this);
        findViewById(R.id.tv_code).setOnClickListener(this);
        findViewById(R.id.tv_inform).setOnClickListener(this);
        findViewById(R.id.tv_setting).setOnClickListener(this);
        findViewById(R.id.tv_welfare).setOnClickListener(this);
        findViewById(R.id.tv_address).setOnClickListener(this);

        caughtView = (UserDataView) findView(R.id.ll_caught);
        dollView = (UserDataView) findView(R.id.ll_doll);
        coinView = (UserDataView) findView(R.id.ll_coin);

        nameView = (TextView) findView(R.id.tv_name);
        headView = (ImageView) findView(R.id.iv_head);
        idView = (TextView) findView(R.id.tv_id);

        // Subscribed only after every view field is bound, since onEvent writes to nameView and
        // coinView.
        subscribeRxBus();
    }

    @Override
    protected void initData() {
        // These zero placeholders stay when no profile is stored.
        caughtView.setNum("0");
        dollView.setNum("0");
        coinView.setNum("0");

        caughtView.setContent(getString(R.string.caught_count));
        dollView.setContent(getString(R.string.my_doll));
        coinView.setContent(getString(R.string.my_doll_coin));

        shopInfo = AppSettings.getConfig();

        if (ObjectUtils.isNotNull(shopInfo)) {
            // Each cs item becomes a SettingView row appended to ll_activity in list order;
            // tapping a row hands that item to NavigationHelper.
            if (ObjectUtils.isNotNull(shopInfo.getCs())) {
                LinearLayout layout = (LinearLayout) findViewById(R.id.ll_activity);
                // popup is final so each listener keeps its own item.
                for (final BannerItem popup : shopInfo.getCs()) {
                    SettingView view = new SettingView(this);
                    view.setIvActivity(popup.getIc());
                    view.setTvActivity(popup.getIt());
                    view.setIvCoinStatus(popup.getIg());
                    view.showShortIcon();

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationHelper.handleBannerItem(popup, UserActivity.this);
                        }
                    });

                    layout.addView(view);
                }
            }

            // The welfare entry and its icon appear only when we equals 1; otherwise they keep the
            // layout's visibility.
            if (1 == shopInfo.getWe()) {
                findViewById(R.id.tv_welfare).setVisibility(View.VISIBLE);
                findViewById(R.id.ic_welfare).setVisibility(View.VISIBLE);
            }
        }

        // Stored values appear at once; onResume then asks the presenter for fresh data.
        refreshUserInfo();
        updateInformDot();
        updateSettingDot();
    }

    /**
     * Only ever shows the dot; tapping settings hides it.
     */
    private void updateSettingDot() {
        if (CommonChecks.hasNewVersion())
            findViewById(R.id.iv_setting_dot).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // Reloads user data on every return, so changes made on other screens show once
        // UserPresenter calls showUserData.
        super.onResume();

        ((UserPresenter) getPresenter()).getUserData();
    }

    @Override
    protected void onEvent(BaseEvent msgEvent) {
        // Only the name is updated here. The counters are refreshed by refreshUserInfo and
        // ReportEvent.
        if (msgEvent instanceof LoginEvent) {
            userInfo = AppSettings.getUserData();
            if (ObjectUtils.isNotNull(userInfo)) {
                nameView.setText(userInfo.getName());
            }
        } else if (msgEvent instanceof AddressEvent) {
            switch (((AddressEvent) msgEvent).getType()) {
                // Only APPLY_SUCCESS triggers a reload; other types are ignored.
                case AddressEvent.APPLY_SUCCESS:
                    ((UserPresenter) getPresenter()).getUserData();
                    break;
            }
        } else if (msgEvent instanceof ReportEvent) {
            // Only the coin counter is redrawn for ReportEvent.
            userInfo = AppSettings.getUserData();
            if (ObjectUtils.isNotNull(userInfo)) {
                coinView.setNum(userInfo.getCoin() + "");
            }
        } else if (msgEvent instanceof SignInEvent) {
            // Handled only while this screen is on top, so the sign-in dialog opens only over a
            // visible user page.
            if (ActivityStack.getInstance().isTop(UserActivity.class)) {
                refreshUserInfo();
                new SignInDialog(this, AppSettings.getSignIn()).show();
            }
        } else if (msgEvent instanceof ModuleRefreshEvent) {
            // A module switch closes this page through the back-key handler.
            onBackKey(-1, (KeyEvent) null);
        }
    }

    /**
     * Copies the stored profile into every view, and changes nothing when no profile is stored.
     * The id text is the short code from DeviceIdHelper followed by the raw id, inserted into the
     * user_id string.
     */
    public void refreshUserInfo() {
        userInfo = AppSettings.getUserData();
        if (ObjectUtils.isNotNull(userInfo)) {
            caughtView.setNum(userInfo.getCatched() + "");
            dollView.setNum(userInfo.getDolls() + "");
            coinView.setNum(userInfo.getCoin() + "");

            nameView.setText(userInfo.getName());
            idView.setText(getString(R.string.user_id, DeviceIdHelper.toShortCode(userInfo.getId()) + userInfo.getId()));
            ImageLoader.loadImage(this, userInfo.getHeader(), headView);
        }
    }

    protected UserPresenter buildPresenter() {
        return new UserPresenter();
    }

    /**
     * User type 4 goes to login for every item here; other types open the page for the tapped view
     * id, and unknown ids do nothing.
     */
    private void handleItemClick(int id) {
        if (4 == AppSettings.getUserType()) {
            LoginActivity.start(this);
        } else {
            switch (id) {
                case R.id.iv_head:
                    PersonActivity.start(this);
                    break;
                case R.id.ll_caught:
                    UserListActivity.start(this, UserListActivity.TYPE_CAUGHT);
                    break;
                case R.id.ll_doll:
                    UserListActivity.start(this, UserListActivity.TYPE_MY_DOLL);
                    break;
                case R.id.ll_coin:
                    AnalyticsLogger.logEvent("16003");
                    UserListActivity.start(this, UserListActivity.TYPE_DOLL_COIN);
                    break;
                case R.id.tv_fetching_records:
                    AnalyticsLogger.logEvent("70001");
                    UserListActivity.start(this, UserListActivity.TYPE_FETCHING_RECORDS);
                    break;
                case R.id.tv_invite_friends:
                    AnalyticsLogger.logEvent("80002");
                    InviteActivity.start(this);
                    break;
                case R.id.tv_address:
                    UserListActivity.start(this, UserListActivity.TYPE_ADDRESS);
                    break;
                case R.id.tv_welfare:
                    WelfareActivity.launch(this);
                    break;
                case R.id.tv_code:
                    CodeActivity.launch(this);
                    break;
            }
        }
    }

    /**
     * The dot appears only when the profile has ne equal to 1 and informRead is still false; it is
     * never hidden here.
     */
    private void updateInformDot() {
        informUserInfo = AppSettings.getUserData();

        if (ObjectUtils.isNotNull(informUserInfo) && 1 == informUserInfo.getNe() && !AppSettings.informRead)
            findViewById(R.id.iv_inform_dot).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_inform:
                // Stores ne as 0 so that updateInformDot and MainActivity's checkNotice no longer
                // see a new notice; the write happens only when the dot condition held.
                if (ObjectUtils.isNotNull(informUserInfo) && 1 == informUserInfo.getNe() && !AppSettings.informRead) {
                    informUserInfo.setNe(0);
                    AppSettings.setUserData(informUserInfo);
                }

                AnalyticsLogger.logEvent("16002");
                // The dot is hidden and informRead set on every tap, even when nothing was new.
                findViewById(R.id.iv_inform_dot).setVisibility(View.GONE);
                AppSettings.informRead = true;
                UserListActivity.start(this, UserListActivity.TYPE_NOTIFICATION);
                break;
            case R.id.tv_setting:
                AnalyticsLogger.logEvent("16004");
                // Hidden on tap; updateSettingDot can show it again the next time this page is
                // created.
                findViewById(R.id.iv_setting_dot).setVisibility(View.GONE);
                SettingActivity.start(this);
                break;
            default:
                handleItemClick(v.getId());
                break;
        }
    }

    @Override
    protected void onRightClick(View v) {
        // Type 4 goes to login and other types to recharge, each logging its own analytics event.
        if (4 == AppSettings.getUserType()) {
            LoginActivity.start(this);
            AnalyticsLogger.logEvent("19003");

        } else {
            AnalyticsLogger.logEvent("60002");
            UserListActivity.start(this, UserListActivity.TYPE_RECHARGE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the cached profile reference.
        userInfo = null;
    }

    /**
     * UserPresenter calls this once it has saved fresh user data.
     */
    @Override
    public void showUserData() {
        refreshUserInfo();
    }
}
