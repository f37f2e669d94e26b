/*
 * Hosts a tabbed list screen whose title, header views and pages depend on an integer list type
 * passed in the launch intent. The static start overloads pack that type and an optional payload
 * into a Bundle under the KEY_ constants. initData reads them back, sets up the header for the
 * type, and hands the type and payload to TabPagerAdapter, whose pages fill the ViewPager that
 * TabLayout mirrors. For six of the types the screen subscribes to bus events, and onEvent then
 * refreshes the coin or bean counter, jumps to the second page, or closes the screen. The right
 * header action and the give button open further screens, again chosen by the list type.
 */
package com.alreza.view.task.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.LogUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.ShareTopCompatActivity;
import com.alreza.bean.event.AddressEvent;
import com.alreza.bean.event.CloseActivityEvent;
import com.alreza.bean.event.CouponsEvent;
import com.alreza.bean.event.RedEnvelopeEvent;
import com.alreza.bean.event.ReportEvent;
import com.alreza.bean.event.SyncEvent;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.DollItem2;
import com.alreza.bean.resp.HomeData;
import com.alreza.bean.resp.LinkBean;
import com.alreza.bean.resp.MallItem;
import com.alreza.bean.resp.PointBean;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.ChannelHelper;
import com.alreza.common.util.ViewFactory;
import com.alreza.view.assist.ui.GiveActivity;
import com.alreza.view.assist.ui.UserAgreementActivity;
import com.alreza.view.user.information.adapter.TabPagerAdapter;
import com.alreza.view.user.order.ui.ApplyActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills in the hooks of ShareTopCompatActivity. initData uses tabLayout and viewPager, which
 * initView looks up, so initView must run first. listType is fixed in initData and drives every
 * later branch.
 */
public class TaskListActivity extends ShareTopCompatActivity implements View.OnClickListener {
    /**
     * Values of listType. initData, onEvent and onRightClick switch on them, and TabPagerAdapter
     * also receives the value. Types with no case in initData, such as TYPE_SHOP_RECORD, keep the
     * layout's default header and differ only in what the adapter builds.
     */
    public static final int TYPE_CAUGHT_COUNT = 0,// 中奖次数
            TYPE_MY_DOLL = 1,
            TYPE_MY_DOLL_COIN = 2,
            TYPE_FETCHING_RECORDS = 3,
            TYPE_SUBMIT_SHARE = 4,
            TYPE_NOTIFICATION = 5,
            TYPE_ADDRESS = 6,
            TYPE_SHOP_RECORD = 7,
            TYPE_EXCHANGE_DOLL = 8,
            TYPE_YES_DOLL = 9,
            TYPE_EXCHANGE_APPLY = 10,
            TYPE_COUPONS = 11,
            TYPE_RESERVED_12 = 12,
            TYPE_RESERVED_13 = 13,
            TYPE_RESERVED_14 = 14,
            TYPE_COUPON_SHOP = 15,
            TYPE_RESERVED_16 = 16,
            TYPE_INTEGRAL_DETAIL = 17,
            TYPE_ACTIVITY_CENTER = 18,
            TYPE_RESERVED_19 = 19,
            TYPE_LE_BEANS = 20,
            TYPE_RESERVED_21 = 21,
            TYPE_RESERVED_22 = 22,
            TYPE_TASK_NOTIFY = 23,
            TYPE_TASK_EARNINGS = 24,
            TYPE_TASK_CASH = 25,
            TYPE_TASK_SUB_LIST = 26;
    /**
     * Intent extra keys that the start overloads write and initData reads back. Of the PointBean
     * sent under KEY_WELLATS, only its tep value is kept.
     */
    public static final String KEY_RED_SELECT = "RED_SELECT",
            KEY_LIST_TYPE = "LIST_TYPE",
            KEY_RANK_BEAN = "RANK_BEAN",
            KEY_DOLL_BEAN = "DOLL_BEAN",
            KEY_MALL_BEAN = "MALL_BEAN",
            KEY_ID_LIST = "ID_LIST",
            KEY_WELLATS = "WELLATS",
            KEY_POSITION = "POSITION";

    /**
     * Cached profile from AppSettings. Several events read it again so that the counters show the
     * stored coin and bean totals.
     */
    private UserProfile userInfo;
    /**
     * Share data from AppSettings. It is loaded only for TYPE_CAUGHT_COUNT when the user has at
     * least one catch, and onRightClick shares only when it is present.
     */
    private LinkBean customerService;
    private DollItem2 rankBean;
    private MallItem mallBean;
    private List<DollBean> dollList;
    private ArrayList<Integer> idList;
    /**
     * listType stays -1 when the intent lacks KEY_LIST_TYPE, and -1 matches no case. position3 is
     * the starting page, where 0 means no jump.
     */
    private int listType = -1, position3 = 0;
    /**
     * Passed unchanged to TabPagerAdapter. It is 0 when the extra is absent.
     */
    private double redSelect = 0;
    //页面切换
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private HomeData config;
    /**
     * Taken from the PointBean extra and passed to TabPagerAdapter. It is 0 when that extra is
     * absent or null.
     */
    private int tep = 0;

    /**
     * Launches only if more than 300 ms have passed since DollApplication.lastUpdateTime, a static
     * stamp shared by every start overload. The stamp moves even when the launch is skipped. With
     * a stamp of 1000, a call at 1200 (gap 200) is skipped and sets 1200, a call at 1450 (gap 250)
     * is skipped, and a call at 1800 (gap 350) launches.
     */
    public static void start(Activity activity, int listType, MallItem bean, ArrayList<Integer> idList) {
        long nowTime = System.currentTimeMillis();
        if (300L < nowTime - DollApplication.lastUpdateTime) {
            Bundle params = new Bundle();
            params.putInt(KEY_LIST_TYPE, listType);
            params.putSerializable(KEY_MALL_BEAN, bean);
            params.putIntegerArrayList(KEY_ID_LIST, idList);
            ActivityLauncher.launch(activity, TaskListActivity.class, params, false);
        }
        DollApplication.lastUpdateTime = nowTime;
    }

    /**
     * Same time check as above. redSelect travels under KEY_RED_SELECT.
     */
    public static void start(Activity activity, int listType, double redSelect) {
        long nowTime = System.currentTimeMillis();
        if (300L < nowTime - DollApplication.lastUpdateTime) {
            Bundle params = new Bundle();
            params.putInt(KEY_LIST_TYPE, listType);
            params.putDouble(KEY_RED_SELECT, redSelect);
            ActivityLauncher.launch(activity, TaskListActivity.class, params, false);
        }
        DollApplication.lastUpdateTime = nowTime;
    }

    public static void start(Activity activity, int listType) {
        long nowTime = System.currentTimeMillis();
        if (300L < nowTime - DollApplication.lastUpdateTime) {
            Bundle params = new Bundle();
            params.putInt(KEY_LIST_TYPE, listType);
            ActivityLauncher.launch(activity, TaskListActivity.class, params, false);
        }
        DollApplication.lastUpdateTime = nowTime;
    }

    /**
     * position picks the starting ViewPager page. A value of 0 leaves the first page, because
     * initData jumps only on non-zero values.
     */
    public static void start(Activity activity, int listType, int position) {
        long nowTime = System.currentTimeMillis();
        if (300L < nowTime - DollApplication.lastUpdateTime) {
            Bundle params = new Bundle();
            params.putInt(KEY_LIST_TYPE, listType);
            params.putInt(KEY_POSITION, position);
            ActivityLauncher.launch(activity, TaskListActivity.class, params, false);
        }
        DollApplication.lastUpdateTime = nowTime;
    }

    /**
     * On arrival, only the bean's tep value is used.
     */
    public static void start(Activity activity, int listType, PointBean bean) {
        long nowTime = System.currentTimeMillis();
        if (300L < nowTime - DollApplication.lastUpdateTime) {
            Bundle params = new Bundle();
            params.putInt(KEY_LIST_TYPE, listType);
            params.putSerializable(KEY_WELLATS, bean);
            ActivityLauncher.launch(activity, TaskListActivity.class, params, false);
        }
        DollApplication.lastUpdateTime = nowTime;
    }

    public static void start(Activity activity, int listType, DollItem2 rankBean) {
        long nowTime = System.currentTimeMillis();
        if (300L < nowTime - DollApplication.lastUpdateTime) {
            Bundle params = new Bundle();
            params.putInt(KEY_LIST_TYPE, listType);
            params.putSerializable(KEY_RANK_BEAN, rankBean);
            ActivityLauncher.launch(activity, TaskListActivity.class, params, false);
        }
        DollApplication.lastUpdateTime = nowTime;
    }

    /**
     * The cast to Serializable throws ClassCastException if the caller's List implementation is
     * not serializable.
     */
    public static void start(Activity activity, int listType, List<DollBean> dollList) {
        long nowTime = System.currentTimeMillis();
        if (300L < nowTime - DollApplication.lastUpdateTime) {
            Bundle params = new Bundle();
            params.putInt(KEY_LIST_TYPE, listType);
            params.putSerializable(KEY_DOLL_BEAN, (Serializable) dollList);
            ActivityLauncher.launch(activity, TaskListActivity.class, params, false);
        }
        DollApplication.lastUpdateTime = nowTime;
    }

    /**
     * No presenter is used. Data comes from AppSettings and from the pager's fragments.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_list);
    }

    @Override
    protected void initView() {
        if (getWindow() != null) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.task_main_header_bg));
        }
        // Both views are needed later by initData, which styles the tabs and attaches the adapter.
        tabLayout = (TabLayout) findViewById(R.id.tl_top);
        viewPager = (ViewPager) findViewById(R.id.vp_fragment);
        setLeftIcon(R.drawable.nav_back);
    }

    @Override
    protected void onEvent(BaseEvent event) {
        // Events only arrive after initData subscribes, which it does for the coupons,
        // exchange-apply, my-doll, doll-coin, le-beans and submit-share types.
        if (event instanceof AddressEvent) {
            switch (((AddressEvent) event).getType()) {
                // APPLY_SUCCESS switches to the second page, but only when the adapter has more than one
                // page. With a single page the event is ignored.
                case AddressEvent.APPLY_SUCCESS:
                    if (ObjectUtils.isNotNull(pagerAdapter)) {
                        if (1 < pagerAdapter.getCount()) {
                            viewPager.setCurrentItem(1);
                        }
                    }
                    break;
            }
        } else if (event instanceof ReportEvent) {
            // Shows the coin value from the cached userInfo without reading AppSettings again.
            if (ObjectUtils.isNotNull(userInfo)) {
                ((TextView) findViewById(R.id.ll_coin)).setText("" + userInfo.getCoin());
            }
        } else if (event instanceof CloseActivityEvent) {
            // Only the exchange-apply screen closes on this event.
            if (TYPE_EXCHANGE_APPLY == listType) {
                onBackKey(-1, (KeyEvent) null);
            }
        } else if (event instanceof CouponsEvent) {
            // Closes unless this is the my-doll list while an ApplyActivity is on the stack. For
            // example, my-doll with ApplyActivity open stays; coupons closes in every case.
            if (!ActivityStack.getInstance().contains(ApplyActivity.class) || TYPE_MY_DOLL != listType) {
                onBackKey(-1, (KeyEvent) null);
            }
        } else if (event instanceof RedEnvelopeEvent) {
            // Re-reads the stored profile before showing the coin, so the counter does not rely on
            // the old cached object.
            userInfo = AppSettings.getUserData();
            if (ObjectUtils.isNotNull(userInfo)) {
                ((TextView) findViewById(R.id.ll_coin)).setText("" + userInfo.getCoin());
            }
        }else if (event instanceof SyncEvent) {
            // TYPE_SUBMIT_SHARE and TYPE_RESERVED_19 refresh both header counters. TYPE_LE_BEANS
            // writes the bean balance into ll_coin, the same view that other types use for coins.
            switch (listType) {
                case TYPE_SUBMIT_SHARE:
                case TYPE_RESERVED_19:
                    refreshCoinViews();
                    break;
                case TYPE_LE_BEANS:
                    userInfo = AppSettings.getUserData();
                    if (ObjectUtils.isNotNull(userInfo)) {
                        ((TextView) findViewById(R.id.ll_coin)).setText("" + userInfo.getBean());
                    }
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        // All extras are read first, because the header setup and TabPagerAdapter below depend on
        // them.
        Intent intent = getIntent();
        if (ObjectUtils.isNotNull(intent)) {
            // Falls back to the current listType (-1) when the extra is missing.
            listType = intent.getIntExtra(KEY_LIST_TYPE, listType);
            LogUtils.log("类型:" + listType);
        }
        // Each payload is read only when its key is present. Otherwise the field keeps its
        // default.
        if (intent.hasExtra(KEY_POSITION)) {
            position3 = intent.getIntExtra(KEY_POSITION, 0);
        }
        if (intent.hasExtra(KEY_RANK_BEAN)) {
            rankBean = (DollItem2) intent.getSerializableExtra(KEY_RANK_BEAN);
        }
        if (intent.hasExtra(KEY_DOLL_BEAN)) {
            dollList = (List<DollBean>) intent.getSerializableExtra(KEY_DOLL_BEAN);
        }
        if (intent.hasExtra(KEY_MALL_BEAN)) {
            mallBean = (MallItem) intent.getSerializableExtra(KEY_MALL_BEAN);
        }
        if (intent.hasExtra(KEY_ID_LIST)) {
            idList = intent.getIntegerArrayListExtra(KEY_ID_LIST);
        }
        if (intent.hasExtra(TaskListActivity.KEY_WELLATS)) {
            PointBean pointBean = (PointBean) intent.getSerializableExtra(TaskListActivity.KEY_WELLATS);
            if (ObjectUtils.isNotNull(pointBean)) {
                tep = pointBean.getTep();
            }
        }
        redSelect = intent.getDoubleExtra(KEY_RED_SELECT, 0);
        userInfo = AppSettings.getUserData();
        config = AppSettings.getConfig();
        // Only these six types subscribe to the bus. Every other type never receives onEvent
        // updates.
        if (TYPE_COUPONS == listType || TYPE_EXCHANGE_APPLY == listType || TYPE_MY_DOLL == listType || TYPE_MY_DOLL_COIN == listType || TYPE_LE_BEANS == listType || TYPE_SUBMIT_SHARE == listType) {
            subscribeRxBus();
        }
        switch (listType) {
            case TYPE_MY_DOLL:
                // Shows the caught-count strip. The count is wrapped in bold and big HTML tags and
                // rendered through Html.fromHtml, with 0 when there is no profile.
                findViewById(R.id.fl_caught).setVisibility(View.VISIBLE);
                if (ObjectUtils.isNull(userInfo)) {
                    userInfo = AppSettings.getUserData();
                }
                String caughtDoll = getString(R.string.you_coin_doll, "<b><big>" + (ObjectUtils.isNotNull(userInfo) ? userInfo.getCatched() : 0) + "</big></b>");
                LogUtils.log(caughtDoll);
                ((TextView) findViewById(R.id.tv_caught)).setText(Html.fromHtml(caughtDoll));
                // Tapping the count opens a new TaskListActivity with type 0, TYPE_CAUGHT_COUNT,
                // subject to the same 300 ms check.
                findViewById(R.id.tv_caught).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskListActivity.start(TaskListActivity.this, 0);
                    }
                });
                AnalyticsLogger.logEvent("12001");
                setTitleRes(R.string.my_doll);
                // rl_top holds the tab strip, which is shown here with 40 margins on each side.
                findViewById(R.id.rl_top).setVisibility(View.VISIBLE);
                ViewFactory.adjustTabMargins(tabLayout, 40, 40);
                break;
            case TYPE_MY_DOLL_COIN:
                setTitleRes(R.string.my_doll_coin);
                findViewById(R.id.lll_coin).setVisibility(View.VISIBLE);
                findViewById(R.id.containLv).setVisibility(View.VISIBLE);
                setClickListener(R.id.rechargeLv);
                // The give button appears only when the config gc value equals 1.
                if (1 == config.getGc()) {
                    findView(R.id.giveLv).setVisibility(View.VISIBLE);
                }
                if (ObjectUtils.isNotNull(userInfo)) {
                    ((TextView) findViewById(R.id.ll_coin)).setText("" + userInfo.getCoin());
                    // Bounds are set by hand because setCompoundDrawables draws nothing without
                    // them. The height comes from getMinimumHeight.
                    Drawable drawable = getResources().getDrawable(R.drawable.person_coin);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                    ((TextView) findViewById(R.id.ll_coin)).setCompoundDrawables(drawable, null, null, null);
                    // The listener is attached only when a profile exists, because onClick reads
                    // its coin balance.
                    findView(R.id.giveLv).setOnClickListener(this);
                }
                break;
            case TYPE_CAUGHT_COUNT:
                setTitleRes(R.string.caught_count);
                if (ObjectUtils.isNotNull(userInfo)) {
                    // The share icon appears only when the user has at least one catch and share
                    // data exists.
                    if (0 < userInfo.getCatched()) {
                        customerService = AppSettings.getShare();
                        if (ObjectUtils.isNotNull(customerService)) {
                            setRightIcon(R.drawable.icon_share);
                        }
                    }
                }
                break;
            case TYPE_NOTIFICATION:
                setTitleRes(R.string.notification_center);
                break;
            case TYPE_ADDRESS:
                setTitleRes(R.string.receiving_address);
                break;
            case TYPE_RESERVED_13:
                setTitleRes(R.string.shop_for_record);
                break;
            // Fetching records and yes-doll share one title.
            case TYPE_FETCHING_RECORDS:
            case TYPE_YES_DOLL:
                setTitleRes(R.string.fetching_records);
                break;
            case TYPE_COUPONS:
                setTitleRes(R.string.coupons);
                setRightTextRes(R.string.instructions);
                break;
            case TYPE_COUPON_SHOP:
                setTitleRes(R.string.exchang_application);
                break;
            case TYPE_RESERVED_14:
                setTitleRes(R.string.select_yes_doll);
                break;
            case TYPE_EXCHANGE_APPLY:
                setTitleRes(R.string.exchange_doll);
                break;
            case TYPE_INTEGRAL_DETAIL:
                setTitleRes(R.string.Integral_detail);
                break;
            case TYPE_ACTIVITY_CENTER:
                setTitleRes(R.string.text_activity_center);
                break;
            case TYPE_LE_BEANS:
                setTitleRes(R.string.my_le_beans);
                findViewById(R.id.lll_coin).setVisibility(View.VISIBLE);
                findViewById(R.id.containLv).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.rechargeLv)).setImageResource(R.drawable.exchange_button);
                setClickListener(R.id.rechargeLv);
                if (ObjectUtils.isNotNull(userInfo)) {
                    ((TextView) findViewById(R.id.ll_coin)).setText("" + userInfo.getBean());
                    Drawable drawable = getResources().getDrawable(R.drawable.bean_icon);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                    ((TextView) findViewById(R.id.ll_coin)).setCompoundDrawables(drawable, null, null, null);
                }
                break;
            case TYPE_SUBMIT_SHARE:
                // No title is set here. Both header counters are filled from a fresh profile.
                refreshCoinViews();
                findViewById(R.id.rl_top).setVisibility(View.VISIBLE);
                ViewFactory.adjustTabMargins(tabLayout, 40, 40);
                break;
            case TYPE_TASK_NOTIFY:
                setTitleRes(R.string.task_notify_center);
                break;
            case TYPE_TASK_EARNINGS:
                setTitleRes(R.string.task_earnings_title);
                break;
            case TYPE_TASK_CASH:
                setTitleRes(R.string.task_user_cash_title);
                break;
            case TYPE_TASK_SUB_LIST:
                setTitleRes(R.string.task_sub_list_title);
                findViewById(R.id.rl_top).setVisibility(View.VISIBLE);
                // The indicator and selected-tab text use the header colour, and unselected tabs
                // use record_coin.
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.task_main_header_bg));
                tabLayout.setTabTextColors(getResources().getColor(R.color.record_coin), getResources().getColor(R.color.task_main_header_bg));
                ViewFactory.adjustTabMargins(tabLayout, 40, 40);
                break;
        }
        // Built after the switch so it gets every value read above. The adapter decides the page
        // count and content from listType and the payloads.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), listType, rankBean, dollList, redSelect, mallBean, idList, tep);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the my-doll list logs page changes: page 0 logs one id and any other page
                // logs the other.
                switch (listType) {
                    case TYPE_MY_DOLL:
                        AnalyticsLogger.logEvent(0 == position ? "12001" : "12002");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager builds the tabs from the adapter just set, so setAdapter has to come
        // first.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Runs after the adapter is attached. For example, start(this, TYPE_SUBMIT_SHARE, 1) from
        // the le-beans action opens on page index 1.
        if (0 != position3) {
            viewPager.setCurrentItem(position3);
        }
    }

    /**
     * Re-reads the profile and writes coin and bean into the header counters through the
     * base-class setters. It does nothing when there is no profile.
     */
    private void refreshCoinViews() {
        userInfo = AppSettings.getUserData();
        if (ObjectUtils.isNotNull(userInfo)) {
            setGameMoneyCoin("" + userInfo.getCoin());
            setGameCoinCoin("" + userInfo.getBean());
        }
    }

    @Override
    protected void onRightClick(View v) {
        // Doll-coin opens the submit-share list on its first page, and le-beans opens it on page
        // 1. Caught-count shares a link, and coupons opens the voucher instructions page.
        switch (listType) {
            case TYPE_MY_DOLL_COIN: // 去充值
                AnalyticsLogger.logEvent("60003");
                start(this, TYPE_SUBMIT_SHARE);
                break;
            case TYPE_LE_BEANS: // 乐豆兑换
                start(this, TYPE_SUBMIT_SHARE, 1);
                break;
            case TYPE_CAUGHT_COUNT: // 分享
                if (ObjectUtils.isNotNull(customerService) && ObjectUtils.isNotNull(userInfo)) {
                    // The URL is csl followed by name, id, pid and c query parameters. Only the
                    // name is encoded, with Uri.encode. The last two numbers are passed to the
                    // base share helper unchanged.
                    shareContentWithStyle(
                            customerService.getCsl() + "?name=" + Uri.encode(userInfo.getName()) + "&id=" + userInfo.getId() + "&pid=" + DensityUtils.getString(R.string.pid) + "&c=" + ChannelHelper.getChannelName(),
                            customerService.getCst(),
                            customerService.getCsc(),
                            customerService.getCsi(),
                            2, 3
                    );
                }
                break;
            case TYPE_COUPONS: //活动说明
                UserAgreementActivity.launchWithUrl(this, UserAgreementActivity.HI_VOUCHER_URL);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the shared DollApplication.stateCode to 1 on every destroy, then drops the
        // references to the profile and the adapter.
        DollApplication.stateCode = 1;
        userInfo = null;
        if (ObjectUtils.isNotNull(pagerAdapter)) {
            pagerAdapter = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only giveLv is handled. It passes the current coin balance to GiveActivity and logs an
        // event.
        switch (v.getId()) {
            case R.id.giveLv:
                GiveActivity.start(this, userInfo.getCoin());
                AnalyticsLogger.logEvent("23001");
                break;
        }
    }
}
