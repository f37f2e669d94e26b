/*
 * Hosts one of many user list screens as a TabLayout over a ViewPager whose pages come from
 * TabPagerAdapter; the screen is chosen by the int list type in the launch intent. initData reads
 * the type and optional extras, caches the stored profile and config, subscribes to the bus for
 * some types, sets the title and header widgets per type, then builds and attaches the adapter.
 * onEvent refreshes the coin or bean counters, moves pages or leaves the screen as bus events
 * arrive. onRightClick runs a per-type action. The static start methods pack the type and one kind
 * of extra into a Bundle and launch this activity, skipping launches that come too close together.
 */
package com.alreza.view.user.information.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.LogUtils;
import com.core.lib.util.ObjectUtils;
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

public class UserListActivity extends ShareTopCompatActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in initData. Every start method writes KEY_LIST_TYPE plus the keys
     * for its own extras.
     */
    public static final String KEY_RED_SELECT = "RED_SELECT";
    public static final String KEY_LIST_TYPE = "LIST_TYPE";
    public static final String KEY_RANK_BEAN = "RANK_BEAN";
    public static final String KEY_DOLL_BEAN = "DOLL_BEAN";
    public static final String KEY_MALL_BEAN = "MALL_BEAN";
    public static final String KEY_ID_LIST = "ID_LIST";
    public static final String KEY_WELLATS = "WELLATS";
    public static final String KEY_POSITION = "POSITION";
    /**
     * List types passed under KEY_LIST_TYPE. initData and onRightClick switch on them to pick the
     * title, header widgets and actions, and TabPagerAdapter receives the same value. A type with
     * no case in initData gets no title from it.
     */
    public static final int TYPE_CAUGHT = 0;    //抓中记录
    public static final int TYPE_MY_DOLL = 1;    //我的抓娃娃
    public static final int TYPE_DOLL_COIN = 2;    //游戏币
    public static final int TYPE_FETCHING_RECORDS = 3;
    public static final int TYPE_RECHARGE = 4;
    public static final int TYPE_NOTIFICATION = 5;    //通知中心
    public static final int TYPE_ADDRESS = 6;    //收货地址
    public static final int TYPE_DOLL_RANKING = 7;
    public static final int TYPE_SHARE_RANKING = 8;
    public static final int TYPE_DELIVERY_RECORDS = 9;
    public static final int TYPE_EXCHANGE_DOLL = 10;   //兑换娃娃
    public static final int TYPE_COUPONS = 11;   //优惠券
    public static final int TYPE_RECHARGE_RECORDS = 12;
    public static final int TYPE_SHOP_RECORDS = 13;   //商城兑换记录
    public static final int TYPE_SELECT_DOLL = 14;
    public static final int TYPE_EXCHANGE_APPLICATION = 15;   //兑换申请
    public static final int TYPE_COIN_EXCHANGE_RECORDS = 16;
    public static final int TYPE_INTEGRAL_DETAIL = 17;   //积分明细
    public static final int TYPE_ACTIVITY_CENTER = 18;   //活动中心
    public static final int TYPE_GAME_COIN_EXCHANGE_RECORDS = 19;
    public static final int TYPE_LE_BEANS = 20;
    public static final int TYPE_BEAN_EXCHANGE_RECORDS = 21;
    public static final int TYPE_APPLY_DELIVERY_RECORDS = 22;
    public static final int TYPE_RECHARGE_DETAIL = 23;
    public static final int TYPE_ADDRESS_SELECT = 24;
    public static final int TYPE_INTEGRAL_EXCHANGE_RECORDS = 25;
    public static final int TYPE_APP_RECHARGE_RECORDS = 26;

    /**
     * Snapshot of AppSettings.getUserData(). It is reloaded by the RedEnvelopeEvent and SyncEvent
     * handling and by refreshCoinBalance, but not by the ReportEvent branch.
     */
    private UserProfile userProfile;
    /**
     * Set only for the caught list when the user has caught at least one. onRightClick shares only
     * while it is non-null.
     */
    private LinkBean shareLink;
    private DollItem2 rankBean;
    private MallItem mallItem;
    private List<DollBean> dollList;
    private ArrayList<Integer> idList;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private HomeData homeData;
    /**
     * -1 matches no list type. A launch without KEY_LIST_TYPE therefore runs none of the per-type
     * cases and subscribes to nothing.
     */
    private int listType = -1;
    /**
     * Page to open. The value 0 leaves the ViewPager on its first page with no setCurrentItem
     * call.
     */
    private int initialPosition = 0;
    private double redSelect = 0;
    /**
     * Copied from the PointBean under KEY_WELLATS and passed to the adapter. It stays 0 when that
     * extra is absent or holds null.
     */
    private int tep = 0;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_list);
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tl_top);
        viewPager = (ViewPager) findViewById(R.id.vp_fragment);

        setLeftIcon(R.drawable.nav_back);
    }

    @Override
    protected void onEvent(BaseEvent baseEvent) {
        // AddressEvent APPLY_SUCCESS moves to the second page, but only when the adapter has at least two
        // pages.
        if (baseEvent instanceof AddressEvent) {
            switch (((AddressEvent) baseEvent).getType()) {
                case AddressEvent.APPLY_SUCCESS:
                    if (ObjectUtils.isNotNull(pagerAdapter) && 1 < pagerAdapter.getCount()) {
                        viewPager.setCurrentItem(1);
                    }
                    break;
            }
        } else if (baseEvent instanceof ReportEvent) {
            // Uses the cached profile without reloading it, so the label shows the coin count of
            // the last snapshot.
            if (ObjectUtils.isNotNull(userProfile)) {
                ((TextView) findViewById(R.id.ll_coin)).setText("" + userProfile.getCoin());
            }
        } else if (baseEvent instanceof CloseActivityEvent) {
            // Only the exchange-doll list closes on CloseActivityEvent.
            if (TYPE_EXCHANGE_DOLL == listType) {
                onBackKey(-1, null);
            }
        } else if (baseEvent instanceof CouponsEvent) {
            // With ApplyActivity on the stack and the my-doll list showing, the event is ignored
            // and this screen stays. Every other list that receives it calls onBackKey.
            if (ActivityStack.getInstance().isInStack(ApplyActivity.class) && TYPE_MY_DOLL == listType) {

            } else {
                onBackKey(-1, null);
            }
        } else if (baseEvent instanceof RedEnvelopeEvent) {
            // Reloads the profile before showing its coin count, unlike the ReportEvent branch.
            userProfile = AppSettings.getUserData();
            if (ObjectUtils.isNotNull(userProfile)) {
                ((TextView) findViewById(R.id.ll_coin)).setText("" + userProfile.getCoin());
            }
        } else if (baseEvent instanceof SyncEvent) {
            // For the recharge and game-coin exchange lists, both title-bar counters are
            // refreshed. For the bean list, only the bean label is refreshed. Other types ignore
            // the event.
            switch (listType) {
                case TYPE_RECHARGE:
                case TYPE_GAME_COIN_EXCHANGE_RECORDS:
                    refreshCoinBalance();
                    break;

                case TYPE_LE_BEANS:
                    userProfile = AppSettings.getUserData();
                    if (ObjectUtils.isNotNull(userProfile)) {
                        ((TextView) findViewById(R.id.ll_coin)).setText("" + userProfile.getBean());
                    }
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        // Each extra is read only under a hasExtra check, so a field keeps its default when the
        // start method used did not write that key.
        Intent intent = getIntent();
        if (ObjectUtils.isNotNull(intent)) {
            listType = intent.getIntExtra(KEY_LIST_TYPE, listType);
            LogUtils.log("类型:" + listType);
        }
        if (intent.hasExtra(KEY_POSITION)) {
            initialPosition = intent.getIntExtra(KEY_POSITION, 0);
        }
        if (intent.hasExtra(KEY_RANK_BEAN)) {
            rankBean = ((DollItem2) intent.getSerializableExtra(KEY_RANK_BEAN));
        }
        if (intent.hasExtra(KEY_DOLL_BEAN)) {
            dollList = (List<DollBean>) intent.getSerializableExtra(KEY_DOLL_BEAN);
        }

        if (intent.hasExtra(KEY_MALL_BEAN)) {
            mallItem = (MallItem) intent.getSerializableExtra(KEY_MALL_BEAN);
        }
        if (intent.hasExtra(KEY_ID_LIST)) {
            idList = intent.getIntegerArrayListExtra(KEY_ID_LIST);
        }
        if (intent.hasExtra(KEY_WELLATS)) {
            PointBean bean = (PointBean) intent.getSerializableExtra(KEY_WELLATS);
            if (ObjectUtils.isNotNull(bean)) {
                tep = bean.getTep();
            }
        }
        // Falls back to 0 whenever no red-select value was passed, which is the case for every
        // launcher except startWithRedSelect.
        redSelect = intent.getDoubleExtra(KEY_RED_SELECT, 0);

        // Profile and config are read once here. The per-type cases below and onClick work on
        // these cached values.
        userProfile = AppSettings.getUserData();
        homeData = AppSettings.getConfig();
        // Only these six types react to bus events (onEvent).
        if (TYPE_COUPONS == listType || TYPE_EXCHANGE_DOLL == listType || TYPE_MY_DOLL == listType || TYPE_DOLL_COIN == listType || TYPE_LE_BEANS == listType || TYPE_RECHARGE == listType) {
            subscribeRxBus();
        }
        switch (listType) {
            case TYPE_CAUGHT:
                setTitleRes(R.string.caught_count);
                // The share icon appears only when the user has caught at least one and a share
                // link is stored. With a catched count of 0, shareLink stays null and the right
                // click does nothing.
                if (ObjectUtils.isNotNull(userProfile) && 0 < userProfile.getCatched()) {
                    shareLink = AppSettings.getShare();
                    if (ObjectUtils.isNotNull(shareLink)) {
                        setRightIcon(R.drawable.icon_share);
                    }
                }
                break;

            case TYPE_MY_DOLL:
                findViewById(R.id.fl_caught).setVisibility(View.VISIBLE);
                if (ObjectUtils.isNull(userProfile)) {
                    userProfile = AppSettings.getUserData();
                }
                if (ObjectUtils.isNotNull(userProfile)) {
                    // The caught count is wrapped in b and big tags, and Html.fromHtml renders
                    // them. For example, a count of 5 shows as an emphasised 5 inside the
                    // formatted sentence.
                    String string = getString(R.string.you_coin_doll, "<b><big>" + userProfile.getCatched() + "</big></b>");
                    LogUtils.log(string);
                    ((TextView) findViewById(R.id.tv_caught)).setText(Html.fromHtml(string));
                }
                findViewById(R.id.tv_caught).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 0 is TYPE_CAUGHT, so tapping the counter opens the caught-record
                        // list.
                        startWithType(UserListActivity.this, 0);
                    }
                });
                // Logs the first page's ID up front, because the page listener below logs only
                // when a page is selected.
                AnalyticsLogger.logEvent("12001");
                setTitleRes(R.string.my_doll);
                findViewById(R.id.rl_top).setVisibility(View.VISIBLE);
                ViewFactory.adjustTabMargins(tabLayout, 40, 40);
                break;

            case TYPE_DOLL_COIN:
                setTitleRes(R.string.my_doll_coin);
                findViewById(R.id.lll_coin).setVisibility(View.VISIBLE);
                findViewById(R.id.containLv).setVisibility(View.VISIBLE);
                setClickListener(R.id.rechargeLv);
                // The give button is shown only when the config's gc value equals 1. homeData must
                // be non-null at this point.
                if (1 == homeData.getGc()) {
                    findView(R.id.giveLv).setVisibility(View.VISIBLE);
                }
                if (ObjectUtils.isNotNull(userProfile)) {
                    ((TextView) findViewById(R.id.ll_coin)).setText("" + userProfile.getCoin());
                    Drawable drawable = getResources().getDrawable(R.drawable.person_coin);
                    // setCompoundDrawables draws with the bounds already on the drawable. They are
                    // set here from its intrinsic width and minimum height so the icon has a size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                    ((TextView) findViewById(R.id.ll_coin)).setCompoundDrawables(drawable, null, null, null);
                    // The give listener is attached only when a profile exists, so onClick has a
                    // cached profile whose coin count it can read.
                    findView(R.id.giveLv).setOnClickListener(this);
                }
                break;

            case TYPE_RECHARGE:
                // No title is set for the recharge list. It only fills the title-bar counters and
                // shows the tab header.
                refreshCoinBalance();
                findViewById(R.id.rl_top).setVisibility(View.VISIBLE);
                ViewFactory.adjustTabMargins(tabLayout, 40, 40);
                break;

            case TYPE_COUPONS:
                setTitleRes(R.string.coupons);
                // The instructions text is the right button, and onRightClick opens the voucher
                // page for it.
                setRightTextRes(R.string.instructions);
                break;

            case TYPE_EXCHANGE_DOLL:
                setTitleRes(R.string.exchange_doll);
                break;

            case TYPE_DELIVERY_RECORDS:
            // Delivery and fetching records share one title.
            case TYPE_FETCHING_RECORDS:
                setTitleRes(R.string.fetching_records);
                break;

            case TYPE_SHOP_RECORDS:
                setTitleRes(R.string.shop_for_record);
                break;

            case TYPE_ADDRESS:
                setTitleRes(R.string.receiving_address);
                break;

            case TYPE_NOTIFICATION:
                setTitleRes(R.string.notification_center);
                break;

            case TYPE_INTEGRAL_DETAIL:
                setTitleRes(R.string.Integral_detail);
                break;

            case TYPE_ACTIVITY_CENTER:
                setTitleRes(R.string.text_activity_center);
                break;

            case TYPE_SELECT_DOLL:
                setTitleRes(R.string.select_yes_doll);
                break;
            case TYPE_EXCHANGE_APPLICATION:
                setTitleRes(R.string.exchang_application);
                break;
            case TYPE_LE_BEANS:
                setTitleRes(R.string.my_le_beans);
                findViewById(R.id.lll_coin).setVisibility(View.VISIBLE);
                findViewById(R.id.containLv).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.rechargeLv)).setImageResource(R.drawable.exchange_button);
                setClickListener(R.id.rechargeLv);
                if (ObjectUtils.isNotNull(userProfile)) {
                    ((TextView) findViewById(R.id.ll_coin)).setText("" + userProfile.getBean());
                    Drawable drawable = getResources().getDrawable(R.drawable.bean_icon);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                    ((TextView) findViewById(R.id.ll_coin)).setCompoundDrawables(drawable, null, null, null);
                }
                break;
        }
        // The adapter receives listType together with every extra. For a given launch, most of
        // those extras are still null or 0.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), listType, rankBean, dollList, redSelect, mallItem, idList, tep);
        // Registered before the adapter is attached. For the my-doll list it logs one ID for page
        // 0 and another ID for any other page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (listType) {
                    case TYPE_MY_DOLL:
                        if (0 == position) {
                            AnalyticsLogger.logEvent("12001");
                        } else {
                            AnalyticsLogger.logEvent("12002");
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(pagerAdapter);
        // Tabs are built from the adapter attached on the line before.
        tabLayout.setupWithViewPager(viewPager);
        // Example: startWithPosition(ctx, TYPE_RECHARGE, 1), as the bean list's right click uses
        // it, opens the recharge list on its second page.
        if (0 != initialPosition) {
            viewPager.setCurrentItem(initialPosition);
        }
    }

    /**
     * 刷新游戏币数量
     */
    private void refreshCoinBalance() {
        // Reloads the profile and pushes the coin and bean counts, as strings, to the title-bar
        // counters. Nothing changes when no profile is stored.
        userProfile = AppSettings.getUserData();
        if (ObjectUtils.isNotNull(userProfile)) {
            setGameMoneyCoin("" + userProfile.getCoin());
            setGameCoinCoin("" + userProfile.getBean());
        }
    }

    @Override
    protected void onRightClick(View view) {
        switch (listType) {
            case TYPE_CAUGHT:
                if (ObjectUtils.isNotNull(shareLink)) {
                    if (ObjectUtils.isNotNull(userProfile)) {
                        // Appends name, id, pid and channel as query parameters to the share link.
                        // Uri.encode escapes the name, so spaces or ampersands cannot split the
                        // query; for example, a name "a b" is sent as a%20b.
                        shareContentWithStyle(shareLink.getCsl() + "?name=" + Uri.encode(userProfile.getName()) + "&id=" + userProfile.getId() + "&pid=" + DensityUtils.getString(R.string.pid) + "&c=" + ChannelHelper.getChannelName(), shareLink.getCst(), shareLink.getCsc(), shareLink.getCsi(), 2, 3);
                    }
                }
                break;
            case TYPE_DOLL_COIN:
                AnalyticsLogger.logEvent("60003");
                // Opens the recharge list from the coin list's right button.
                startWithType(this, TYPE_RECHARGE);
                break;
            case TYPE_COUPONS:
                UserAgreementActivity.launchWithUrl(this, UserAgreementActivity.HI_VOUCHER_URL);
                break;
            case TYPE_LE_BEANS:
                // Opens the recharge list on page 1, its second tab.
                startWithPosition(this, TYPE_RECHARGE, 1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, sets DollApplication.stateCode to 1 and drops the profile and
        // adapter references.
        super.onDestroy();
        DollApplication.stateCode = 1;
        userProfile = null;
        if (ObjectUtils.isNotNull(pagerAdapter)) {
            pagerAdapter = null;
        }
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    /**
     * Launches only if more than 300 ms have passed since the last call to any start method here.
     * The timestamp is updated even when the launch is skipped. Example: last 1000, now 1200 gives
     * a gap of 200, so the launch is skipped and last becomes 1200. Then now 1550 gives a gap of
     * 350, so it launches. Taps kept under 300 ms apart are all skipped.
     */
    public static void startWithType(Activity context, int type) {
        long nowTime = System.currentTimeMillis();
        if (300L < (nowTime - DollApplication.lastUpdateTime)) {//设置时间间隔判断,可以防止过快点击导致的多个重叠的activity
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_LIST_TYPE, type);
            ActivityLauncher.startActivity(context, UserListActivity.class, bundle, false);
        }
        DollApplication.lastUpdateTime = nowTime;
    }

    /**
     * Same timing rule as startWithType, and also passes the PointBean under KEY_WELLATS. initData
     * keeps only its tep value.
     */
    public static void startWithWellBean(Activity context, int type, PointBean bean) {
        long nowTime = System.currentTimeMillis();
        if (300L < (nowTime - DollApplication.lastUpdateTime)) {//设置时间间隔判断,可以防止过快点击导致的多个重叠的activity
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_LIST_TYPE, type);
            bundle.putSerializable(KEY_WELLATS, bean);
            ActivityLauncher.startActivity(context, UserListActivity.class, bundle, false);
        }
        DollApplication.lastUpdateTime = nowTime;
    }

    /**
     * Same timing rule. The value is read back in initData as redSelect and defaults to 0 there.
     */
    public static void startWithRedSelect(Activity context, int type, double redSelect) {
        long nowTime = System.currentTimeMillis();
        if (300L < (nowTime - DollApplication.lastUpdateTime)) {//设置时间间隔判断,可以防止过快点击导致的多个重叠的activity
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_LIST_TYPE, type);
            bundle.putDouble(KEY_RED_SELECT, redSelect);
            ActivityLauncher.startActivity(context, UserListActivity.class, bundle, false);
        }
        DollApplication.lastUpdateTime = nowTime;
    }

    /**
     * Same timing rule. The rank bean reaches TabPagerAdapter through initData.
     */
    public static void startWithRankBean(Activity context, int type, DollItem2 bean) {
        long nowTime = System.currentTimeMillis();
        if (300L < (nowTime - DollApplication.lastUpdateTime)) {//设置时间间隔判断,可以防止过快点击导致的多个重叠的activity
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_LIST_TYPE, type);
            bundle.putSerializable(KEY_RANK_BEAN, bean);
            ActivityLauncher.startActivity(context, UserListActivity.class, bundle, false);
        }
        DollApplication.lastUpdateTime = nowTime;
    }

    /**
     * Same timing rule. The position becomes the ViewPager page that initData selects once the
     * tabs are set up.
     */
    public static void startWithPosition(Activity context, int type, int position) {
        long nowTime = System.currentTimeMillis();
        if (300L < (nowTime - DollApplication.lastUpdateTime)) {//设置时间间隔判断,可以防止过快点击导致的多个重叠的activity
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_LIST_TYPE, type);
            bundle.putInt(KEY_POSITION, position);
            ActivityLauncher.startActivity(context, UserListActivity.class, bundle, false);
        }
        DollApplication.lastUpdateTime = nowTime;
    }

    /**
     * The list is cast to Serializable, so the caller must pass a serializable implementation such
     * as ArrayList, or the cast throws.
     */
    public static void startWithDollList(Activity context, int type, List<DollBean> dollList) {
        long nowTime = System.currentTimeMillis();
        if (300L < (nowTime - DollApplication.lastUpdateTime)) {//设置时间间隔判断,可以防止过快点击导致的多个重叠的activity
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_LIST_TYPE, type);
            bundle.putSerializable(KEY_DOLL_BEAN, (Serializable) dollList);
            ActivityLauncher.startActivity(context, UserListActivity.class, bundle, false);
        }
        DollApplication.lastUpdateTime = nowTime;
    }

    /**
     * Same timing rule. The mall item and the id list are both stored and both passed on to the
     * adapter.
     */
    public static void startWithMallBean(Activity context, int type, MallItem mallItem, ArrayList<Integer> idList) {
        long nowTime = System.currentTimeMillis();
        if (300L < (nowTime - DollApplication.lastUpdateTime)) {//设置时间间隔判断,可以防止过快点击导致的多个重叠的activity
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_LIST_TYPE, type);
            bundle.putSerializable(KEY_MALL_BEAN, mallItem);
            bundle.putIntegerArrayList(KEY_ID_LIST, idList);
            ActivityLauncher.startActivity(context, UserListActivity.class, bundle, false);
        }
        DollApplication.lastUpdateTime = nowTime;
    }

    @Override
    public void onClick(View v) {
        // Only giveLv is handled. It hands GiveActivity the cached profile's coin count, and its
        // listener exists only when that profile was present.
        switch (v.getId()) {
            case R.id.giveLv:
                GiveActivity.start(this, userProfile.getCoin());
                AnalyticsLogger.logEvent("23001");
                break;
        }
    }

    /**
     * Older name of startWithType, kept for the screens of the earlier version.
     */
    public static void startUserActivity(Activity context, int type) {
        startWithType(context, type);
    }

    /**
     * Older name of startWithType, kept for the screens of the earlier version.
     */
    public static void start(Activity context, int type) {
        startWithType(context, type);
    }
}
