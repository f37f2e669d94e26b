/*
 * One fragment class serves many user-area lists, and the integer listType read from its arguments
 * (plus the tab position for some types) chooses the adapter, layout manager, headers, empty state
 * and click behaviour. A static factory packs the type, position and optional extras into the
 * arguments, and initData unpacks them. createAdapter2 and initLoading then build the list, and
 * loadPage hands every value to UserInfoPresenter.loadList. Results return through the overridden
 * view callbacks (showList, showItems, showResult, showError and others), which update the
 * adapter, headers and dialogs. Bus events, a banner header and a timed room-status refresh loop
 * tied to onResume and onPause keep the shown data current.
 */
package com.alreza.view.user.information.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.lib.base.BaseApplication;
import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.helper.ClassHelper;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.BannerImageLoader;
import com.alreza.app.BannerThumbLoader;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.dialog.BaseListAdapter;
import com.alreza.basics.ui.BaseRefreshListFragment;
import com.alreza.bean.event.AddressEvent;
import com.alreza.bean.event.AddressIdEvent;
import com.alreza.bean.event.CloseActivityEvent;
import com.alreza.bean.event.CouponsEvent;
import com.alreza.bean.event.FriendEvent;
import com.alreza.bean.event.OrderEvent;
import com.alreza.bean.event.RedEnvelopeEvent;
import com.alreza.bean.event.ReportEvent;
import com.alreza.bean.event.ShareEvent;
import com.alreza.bean.event.SyncEvent;
import com.alreza.bean.event.TaskEvent;
import com.alreza.bean.resp.ActivityCenterItem;
import com.alreza.bean.resp.ActivityItem;
import com.alreza.bean.resp.AddressBean;
import com.alreza.bean.resp.BannerItem;
import com.alreza.bean.resp.Channel;
import com.alreza.bean.resp.Delivery;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.DollItem2;
import com.alreza.bean.resp.ExchangeItem;
import com.alreza.bean.resp.GoodsInfo;
import com.alreza.bean.resp.GrabRecord;
import com.alreza.bean.resp.LinkBean;
import com.alreza.bean.resp.MallItem;
import com.alreza.bean.resp.OrderInfo;
import com.alreza.bean.resp.RechargeBean;
import com.alreza.bean.resp.RoomItem;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.callback.TaskCallback;
import com.alreza.common.decoration.GameListItemDecoration;
import com.alreza.common.decoration.ShopItemDecoration;
import com.alreza.common.decoration.SpacesItemDecoration;
import com.alreza.common.dialog.ProgressDialog;
import com.alreza.common.dialog.SelectDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.NavigationHelper;
import com.alreza.common.util.RxStreamHelper;
import com.alreza.common.util.ViewFactory;
import com.alreza.lezhua.wxapi.PayNavigator;
import com.alreza.view.assist.ui.UserAgreementActivity;
import com.alreza.view.dynamic.ui.DynamicActivity;
import com.alreza.view.home.adapter.RoomAdapter;
import com.alreza.view.home.ui.GameActivity;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.im.friend.ui.UserDataActivity;
import com.alreza.view.mall.ui.MallDetailActivity;
import com.alreza.view.mall.ui.RecordDetailActivity;
import com.alreza.view.task.adapter.TaskRetainAdapter;
import com.alreza.view.task.adapter.TaskSubAdapter;
import com.alreza.view.task.adapter.TaskUserCashAdapter;
import com.alreza.view.task.adapter.TaskUserMessageAdapter;
import com.alreza.view.task.adapter.TaskUserProvideAdapter;
import com.alreza.view.user.game.ui.GameUserActivity;
import com.alreza.view.user.information.adapter.ActivityCenterAdapter;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.alreza.view.user.information.adapter.CaughtAdapter;
import com.alreza.view.user.information.adapter.CoinAdapter;
import com.alreza.view.user.information.adapter.CoinRecordAdapter;
import com.alreza.view.user.information.adapter.CouponAdapter;
import com.alreza.view.user.information.adapter.DollAdapter;
import com.alreza.view.user.information.adapter.DollarAdapter;
import com.alreza.view.user.information.adapter.ExchangeAdapter;
import com.alreza.view.user.information.adapter.GameActivityAdapter;
import com.alreza.view.user.information.adapter.GrabRecordAdapter;
import com.alreza.view.user.information.adapter.LogisticsAdapter;
import com.alreza.view.user.information.adapter.MallAdapter2;
import com.alreza.view.user.information.adapter.NotificationAdapter;
import com.alreza.view.user.information.adapter.RankingAdapter;
import com.alreza.view.user.information.adapter.RechargeAdapter;
import com.alreza.view.user.information.presenter.UserInfoPresenter;
import com.alreza.view.user.information.contract.PagedListView;
import com.alreza.view.user.order.adapter.AddressAdapter;
import com.alreza.view.user.order.ui.AddressActivity;
import com.alreza.view.user.order.ui.ApplyActivity;
import com.alreza.view.user.order.ui.LogisticsActivity;
import com.alreza.view.user.question.ui.GrabDetailActivity;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yyydjk.library.BannerLayout;

import io.reactivex.FlowableEmitter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the charge footer (ll_charge) and the three ranking header slots
 * (fl_one to fl_three), all routed through onClick.
 */
public class UserListFragment extends BaseRefreshListFragment implements View.OnClickListener,PagedListView {
    /**
     * Argument keys shared by the factory methods and initData. The list type is stored under the
     * literal "LIST_TYPE" in every factory and read back with the same literal, so renaming it
     * means changing every occurrence.
     */
    private static final String KEY_POSITION = "position";
    private static final String KEY_TAB_DATA = "TAB_DATA";
    private static final String KEY_RAND_DATA = "RAND_DATA";
    private static final String KEY_DOLL_DATA = "DOLL_DATA";
    private static final String KEY_RED_SELECT = "RED_SELECT";
    private static final String KEY_MALL_BEAN = "MALL_BEAN";
    private static final String KEY_ID_LIST = "ID_LIST";
    private static final int REFRESH_INTERVAL_MS = 2000;

    /**
     * Seconds between room-status refreshes. While it is 0, startRefreshLoop does nothing, and
     * showPageError sets it only while it is still 0, so the first value it receives stays for the
     * life of the fragment.
     */
    private int intervalSeconds = 0;
    /**
     * Data index of the last record opened through GrabDetailActivity, which happens for types 0
     * and 3. A ShareEvent marks the record at this index.
     */
    private int clickedPosition = 0;

    /**
     * Public argument key for the integral value shown in the type 17 balance header.
     */
    public static final String KEY_WELL_ATS = "WELLATS";
    /**
     * Passed to CouponAdapter and loadList. It stays 0 when the fragment was not built by
     * newInstanceWithRed.
     */
    private double redSelect = 0;
    private int integral = 0;
    /**
     * Set from the arguments in initData and -1 when the key is absent. Nearly every method
     * switches on it, so it must be read before the adapter or views are built.
     */
    private int listType;
    private int position;
    /**
     * Holds the single header of the current type; the caught, tips, ranking, other-user and
     * banner headers all use this one field.
     */
    private View headerView,balanceView;
    private TextView otherContentText,coinText,integralText;
    private Channel tabData;
    private DollItem2 randData;
    /**
     * Sent to DollarAdapter for type 10 and passed to loadList for every type, even when null.
     */
    private List<DollBean> dollList;
    /**
     * Filled by showItems(List, int), read by banner clicks and setUserVisibleHint, and cleared in
     * onDestroy.
     */
    private List<BannerItem> bannerList;
    private BannerLayout banner;
    private MallItem mallBean;
    /**
     * Selected ids handed over by newInstanceWithMall; type 14 reads its size in initLoading and
     * passes it to ExchangeAdapter.
     */
    private List<Integer> idList;
    /**
     * One dialog object shared by the exchange prompt and the address delete question. Each use
     * installs its own listener, so OK always acts for the request that opened it last.
     */
    private SelectDialog confirmDialog;
    /**
     * Shown while a dollar exchange request is pending and dismissed by onExchangeSuccess,
     * showResult or onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by showError when the list is empty, so the next press of the complete button retries
     * loading instead of opening the main screen.
     */
    private boolean loadFailed = false;
    // written on the main thread, read by the refresh loop's thread
    private volatile boolean autoRefreshing = false;
    // the latest refresh loop; an earlier loop ends when it sees another number here
    private volatile int refreshLoopId = 0;
    /**
     * Starts true, so address events that arrive before the first onResume are still handled.
     * onPause clears it and onResume sets it again.
     */
    private boolean resumed = true;
    /**
     * Becomes true once onFirstPageLoaded moves at least one ranking entry into the header, and is
     * never reset here. showList uses it to decide whether an empty type 8 list still has a header
     * to show.
     */
    private boolean rankingLoaded = false;
    /**
     * Ranking entries moved out of the adapter into the header. Index 0, 1 and 2 match fl_one,
     * fl_two and fl_three through onRankClick.
     */
    private List<DollItem2> rankingItems = new ArrayList<>();
    /**
     * Views of the three ranking header slots, filled in initLoading for type 8 only.
     */
    private ImageView rankIcons[] = new ImageView[3];
    private TextView rankNames[] = new TextView[3];
    private TextView rankCoins[] = new TextView[3];
    /**
     * Must not exceed the length of the three arrays above, because onFirstPageLoaded indexes them
     * with the loop counter.
     */
    private static final int TOP_COUNT = 3;

    @Override
    protected BaseListAdapter createAdapter() {
        // createAdapter2 switches on listType and position, so it yields the intended adapter only
        // after initData has read them from the arguments.
        return createAdapter2();
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    /**
     * Plain factory for types that need no extra data; every other factory stores these same two
     * keys first.
     */
    public static UserListFragment newInstance(int listType, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("LIST_TYPE", listType);
        bundle.putInt(KEY_POSITION, position);
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type 14 must be built with this factory, because initLoading calls idList.size() and
     * mallBean.getRe() for that type.
     */
    public static UserListFragment newInstanceWithMall(int listType, int position, MallItem mallBean, ArrayList<Integer> idList) {
        Bundle bundle = new Bundle();
        bundle.putInt("LIST_TYPE", listType);
        bundle.putInt(KEY_POSITION, position);
        bundle.putSerializable(KEY_MALL_BEAN, mallBean);
        bundle.putSerializable(KEY_ID_LIST, idList);
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the coupon value for the type 11 coupon list and the integral count shown by the type
     * 17 balance header.
     */
    public static UserListFragment newInstanceWithRed(int listType, int position, double redSelect,int integral) {
        Bundle bundle = new Bundle();
        bundle.putInt("LIST_TYPE", listType);
        bundle.putInt(KEY_POSITION, position);
        bundle.putDouble(KEY_RED_SELECT, redSelect);
        bundle.putInt(KEY_WELL_ATS,integral);
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The stored item supplies the type 9 header's name and avatar, and its id is passed to
     * loadList (or -1 when it is absent).
     */
    public static UserListFragment newInstanceWithRand(int listType, int position, DollItem2 randData) {
        Bundle bundle = new Bundle();
        bundle.putInt("LIST_TYPE", listType);
        bundle.putInt(KEY_POSITION, position);
        bundle.putSerializable(KEY_RAND_DATA, randData);
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The cast to Serializable succeeds only if the runtime list class implements it, such as
     * ArrayList. Any other list makes this line throw ClassCastException.
     */
    public static UserListFragment newInstanceWithDolls(int listType, int position, List<DollBean> dollList) {
        Bundle bundle = new Bundle();
        bundle.putInt("LIST_TYPE", listType);
        bundle.putInt(KEY_POSITION, position);
        bundle.putSerializable(KEY_DOLL_DATA, (Serializable) dollList);
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Writes into the caller's bundle and uses it as the arguments, so any extra entries the
     * caller put in params travel with the fragment. Reusing that bundle for another fragment
     * would carry these keys along.
     */
    public static UserListFragment newInstanceWithTab(int listType, int position, Channel tabData, Bundle params) {
        params.putInt("LIST_TYPE", listType);
        params.putInt(KEY_POSITION, position);
        params.putSerializable(KEY_TAB_DATA, tabData);
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    protected void initData(Bundle saveInstances) {
        Bundle bundle = getArguments();
        // Without arguments, listType and position keep their default 0, which selects the type 0
        // caught list.
        if (ObjectUtils.isNotNull(bundle)) {
            // A missing type or position becomes -1, which matches no case in the switches, so the
            // fragment gets no adapter and no special header.
            listType = bundle.getInt("LIST_TYPE", -1);
            position = bundle.getInt(KEY_POSITION, -1);
            // Each optional extra is read only when its key exists, so fields from other factories
            // stay null.
            if (bundle.containsKey(KEY_TAB_DATA)) {
                tabData = (Channel) bundle.getSerializable(KEY_TAB_DATA);
            }
            if (bundle.containsKey(KEY_RAND_DATA)) {
                randData = (DollItem2) bundle.getSerializable(KEY_RAND_DATA);
            }
            if (bundle.containsKey(KEY_DOLL_DATA)) {
                dollList = (List<DollBean>) bundle.getSerializable(KEY_DOLL_DATA);
            }
            if (bundle.containsKey(KEY_MALL_BEAN)) {
                mallBean = (MallItem) bundle.getSerializable(KEY_MALL_BEAN);
            }
            if (bundle.containsKey(KEY_ID_LIST)) {
                idList = (List<Integer>) bundle.getSerializable(KEY_ID_LIST);
            }
            // Both fall back to neutral values: redSelect to 0 and integral to its current value,
            // which is 0 on a new instance.
            redSelect = bundle.getDouble(KEY_RED_SELECT, 0);
            integral = bundle.getInt(KEY_WELL_ATS,integral);
        }
        // The layout is chosen after the arguments are read, and every list type uses the same
        // layout.
        setContentLayout(R.layout.fragment_list);
    }

    /**
     * Runs after the base class has built recyclerView and refreshLayout, which the lines below
     * style, and installs the single item click handler for every list type.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setBackground(contentView);
        // Only these types listen to bus events (onBusEvent).
        if (20 == listType || 2 == listType || 10 == listType || 6 == listType || 1 == listType || 4 == listType
                || 3 == listType || listType == 0 || 17 == listType || 12 == listType || 25 == listType
                || 26 == listType) {
            subscribeBusEvents();
        }
        if (8 == listType) {
            // The ranking list draws the same background on the list and the refresh container, so
            // the pull area matches the rows.
            recyclerView.setBackgroundResource(R.drawable.game_item_bg);
            refreshLayout.setBackgroundResource(R.drawable.game_item_bg);
        }
        ((BaseInfoAdapter) getDataAdapter()).setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // Taps arrive with wrapper positions that count headers. With one header, a tap at
                // wrapper position 1 maps to data index 0, and a tap on the header maps to -1.
                int pos = i - getWrapperAdapter().getHeadersCount();
                // Rejects taps on headers and footers, whose computed index falls outside the data
                // list.
                if (pos < 0 || pos >= ((BaseInfoAdapter) getDataAdapter()).getDatas().size()) {
                    return;
                }
                // Cases that break (0 and 3) fall through to the grab record screen after the
                // switch; every other case returns before reaching it.
                switch (listType) {
                    case 0:
                        break;
                    case 1:
                        switch (position) {
                            case 0:
                                ((DollAdapter) getDataAdapter()).toggleSelect(((DollBean) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(pos)).getId(), pos);
                                findView(R.id.btn_apple_logistics).setEnabled(((DollAdapter) getDataAdapter()).getSelectedCount() != 0);
                                getWrapperAdapter().notifyDataSetChanged();
                                return;
                            case 1:
                                // Opens the tracking screen only when the delivery's od value is
                                // non-empty; other deliveries ignore the tap.
                                if (!ObjectUtils.isEmpty(((Delivery) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(pos)).getOd())) {
                                    LogisticsActivity.start(getActivity(), ((Delivery) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(pos)));
                                }
                                return;
                            default:
                                return;
                        }
                    case 3:
                        AnalyticsLogger.logEvent("70002");
                        break;
                    case 4:
                        if (position == 0) {
                            PayNavigator.openRecharge(getActivity(), ((RechargeBean) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(pos)));
                            return;
                        }
                        showExchangeDialog(((RechargeBean) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(pos)));
                        return;
                    case 6:
                        // Acts only when ApplyActivity is on the stack: it posts the chosen
                        // address for that screen and closes this list with onBackKey.
                        if (ActivityStack.getInstance().contains(ApplyActivity.class)) {
                            com.kw.rxbus.RxBus.getInstance().post(new AddressIdEvent((AddressBean) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(pos)));
                            ((UserListActivity) getActivity()).onBackKey(-1, null);
                        }
                        return;
                    case 7: {
                        RoomItem roomItem = (RoomItem) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(pos);
                        if (ObjectUtils.isNotNull(roomItem)) {
                            // Rooms whose status is 2 or 3 show the maintenance toast; any other
                            // status enters the game room.
                            if (2 != roomItem.getStatus() && 3 != roomItem.getStatus()) {
                                GameActivity.enterRoom(getActivity(), roomItem);
                                return;
                            }
                            ToastUtils.show(R.string.room_maintenance);
                        }
                        return;
                    }
                    case 8:
                        openUserData((DollItem2) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(pos));
                        return;
                    case 10:
                        ((DollarAdapter) getDataAdapter()).toggleSelect(((OrderInfo) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(pos)).getId());
                        // After a toggle, the bottom text shows the adapter's new total coin text,
                        // and the list is redrawn to show the selection mark.
                        setDollText(((DollarAdapter) getDataAdapter()).getTotalCoinText());
                        getWrapperAdapter().notifyDataSetChanged();
                        return;
                    case 11:
                        // A coupon can be chosen only when the activity stack holds the class
                        // named by text_wxpay formatted with the package name; otherwise the tap
                        // only logs.
                        if (ActivityStack.getInstance().contains(ClassHelper.getClass(BaseApplication.getInstance().getString(R.string.text_wxpay, BaseApplication.getInstance().getPackageName())))) {
                            GoodsInfo goodsInfo = ((CouponAdapter) getDataAdapter()).getDatas().get(pos);
                            // A coupon is usable only when its tp is not 1, en is true and us is
                            // 0. Any other coupon shows the has_no_use toast and posts nothing.
                            if (ObjectUtils.isNotNull(goodsInfo) && 1 != goodsInfo.getTp()
                                    && goodsInfo.getEn() && 0 == goodsInfo.getUs()) {
                                com.kw.rxbus.RxBus.getInstance().post(new CouponsEvent(goodsInfo));
                                AnalyticsLogger.logEvent("12012");
                            } else {
                                ToastUtils.show(R.string.has_no_use);
                            }
                        }
                        // This event is logged on every coupon tap, whether or not a coupon was
                        // posted.
                        AnalyticsLogger.logEventWithParam("60005", "Coupon",
                                DensityUtils.getString(R.string.use_vouchers));
                        return;
                    case 12:
                        MallDetailActivity.start(getActivity(), ((MallItem) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(pos)).getId());
                        return;
                    case 13:
                        RecordDetailActivity.start(getActivity(), ((ExchangeItem) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(pos)).getId());
                        AnalyticsLogger.logEvent("16023");
                        return;
                    case 14:
                        ((ExchangeAdapter) getDataAdapter()).toggleSelect(pos, ((ExchangeItem) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(pos)).getDid());
                        setSelectedCount(((ExchangeAdapter) getDataAdapter()).getSelectedCount());
                        getWrapperAdapter().notifyDataSetChanged();
                        return;
                    case 16:
                        DynamicActivity.start(getActivity());
                        return;
                    case 18:
                        UserAgreementActivity.launchWithUrl(getActivity(), ((ActivityCenterItem) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(pos)).getLs());
                        // The item's ls value is used both as the page to open and as the logged
                        // parameter.
                        AnalyticsLogger.logEventWithParam("24004", "type", ((ActivityCenterItem) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(pos)).getLs());
                        return;
                    case 19:
                        GameUserActivity.start(getActivity(), (ActivityItem) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(pos));
                        AnalyticsLogger.logEventWithParam("27001", "game title", ((ActivityItem) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(pos)).getNm());
                        return;
                    default:
                        return;
                }
                // Remembered so that a later ShareEvent updates this same record.
                clickedPosition = pos;
                GrabDetailActivity.start(getActivity(), (GrabRecord) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(pos), listType);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Opens the shared confirm dialog in its recharge-prompt form; OK in that form leads to
        // the recharge list.
        showExchangeDialog(null);
    }

    /**
     * With a null package, the dialog asks the user to go and recharge. Otherwise it offers to
     * exchange coins, showing the coin cost and bean plus send as the amount: coin 100, bean 50
     * and send 10 show 100 and 60.
     */
    private void showExchangeDialog(final RechargeBean recharge) {
        if (ObjectUtils.isNull(confirmDialog)) {
            confirmDialog = new SelectDialog(getActivity());
        }
        if (ObjectUtils.isNull(recharge)) {
            confirmDialog.setDialogTitle(R.string.text_are_you_sure);
            confirmDialog.setContent(R.string.coin_change_money_no_ing);
            confirmDialog.setOkText(R.string.go_to_prepaid);
        } else {
            confirmDialog.setDialogTitle(R.string.other_title_coin_change);
            confirmDialog.setContent(getString(R.string.coin_change_money, recharge.getCoin(), (recharge.getBean() + recharge.getSend())));
            confirmDialog.setOkText(R.string.exchange);
        }
        // The listener is replaced on every call, so OK always refers to the package passed this
        // time.
        confirmDialog.setListener(new SelectDialog.SelectListener() {
            @Override
            public void onOk() {
                if (ObjectUtils.isNull(recharge)) {
                    // Opens the recharge list on tab 0 instead of exchanging anything.
                    UserListActivity.startWithPosition(getActivity(), UserListActivity.TYPE_RECHARGE, 0);
                } else {
                    ((UserInfoPresenter) getPresenter()).exchangeBean(recharge.getId());
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        confirmDialog.show();
    }

    /**
     * Uses the game list drawable when the running package name equals the package_name string,
     * and a plain color otherwise.
     */
    protected void setBackground(View root) {
        if (getContext().getPackageName().equals(getString(R.string.package_name))) {
            root.setBackgroundResource(R.drawable.game_list_bg);
        } else {
            root.setBackgroundColor(getResources().getColor(R.color.new_vg));
        }
    }

    @Override
    protected ClassicsHeader createRefreshHeader() {
        ClassicsHeader classicsHeader;
        // Ranking (8) and other-user (9) lists get their own header with a 100 ms finish so it
        // matches their background; all other types use the base header.
        switch (listType) {
            case 8:
                classicsHeader = new ClassicsHeader(getContext()).setFinishDuration(100);
                classicsHeader.setBackgroundResource(R.drawable.game_item_bg);
                break;
            case 9:
                classicsHeader = new ClassicsHeader(getContext()).setFinishDuration(100);
                classicsHeader.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                break;
            default:
                classicsHeader = super.createRefreshHeader();
                break;
        }
        return classicsHeader;
    }

    @Override
    protected ClassicsFooter createRefreshFooter() {
        ClassicsFooter classicsFooter;
        // Only the ranking list replaces the footer, to keep its background behind load-more.
        switch (listType) {
            case 8:
                classicsFooter = new ClassicsFooter(getContext()).setFinishDuration(100);
                classicsFooter.setBackgroundResource(R.drawable.game_item_bg);
                break;
            default:
                classicsFooter = super.createRefreshFooter();
                break;
        }
        return classicsFooter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Room, caught and other-user lists show two items per row; all other types use the base
        // manager.
        if (7 == listType || 0 == listType || 9 == listType) {
            return new GridLayoutManager(getActivity(), 2);
        }
        return super.createLayoutManager();
    }

    // Requests a list refresh every intervalSeconds while autoRefreshing is set and no later loop
    // has started.
    private void runRefreshLoop() {
        // Taking a new number here makes any earlier loop leave its while test. An earlier loop
        // already inside its sleep still emits once more before it stops.
        final int loopId = ++refreshLoopId;
        new RxStreamHelper<>().subscribeWithCallback(new TaskCallback() {
            @Override
            public void subscribe(FlowableEmitter emitter) throws Exception {
                // The flag is read only before each sleep. A stop during the sleep still lets one
                // more refresh run. With intervalSeconds = 5 the thread sleeps 5 * 1000 = 5000 ms
                // between refreshes. Each tick reaches onNext on the main thread.
                while (autoRefreshing && loopId == refreshLoopId) {
                    Thread.sleep(intervalSeconds * 1000);
                    emitter.onNext(loopId);
                }
                onComplete();
            }

            @Override
            public void onNext(Object data) {
                ((UserInfoPresenter) getPresenter()).refreshRoomStatus(getActivity(),((BaseInfoAdapter)getDataAdapter()).getDatas(),position);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void showItems(List items) {
        ((RoomAdapter) getDataAdapter()).updateRooms(items);
        getWrapperAdapter().notifyDataSetChanged();
    }

    /**
     * Called from onResume. Nothing runs until showPageError has supplied a non-zero interval;
     * after that, each resume refreshes once at once and starts a fresh loop.
     */
    protected void startRefreshLoop() {
        if (0 == intervalSeconds) {
            autoRefreshing = false;
        } else {
            autoRefreshing = true;
            ((UserInfoPresenter) getPresenter()).refreshRoomStatus(getActivity(),((BaseInfoAdapter)getDataAdapter()).getDatas(),position);
            runRefreshLoop();
        }
    }

    protected void stopRefreshLoop() {
        // Only clears the flag; the running loop stops after its current sleep, as described in
        // runRefreshLoop.
        autoRefreshing = false;
    }

    @Override
    public void showPageError(int seconds) {
        if (0 == intervalSeconds) {
            autoRefreshing = true;
            intervalSeconds = seconds;
            runRefreshLoop();
        }
    }

    /**
     * Builds the per-type decorations, headers, footers and buttons after the base loading setup,
     * and starts the banner requests. Headers are added here, before any data, so the index math
     * in the click handler holds from the first page.
     */
    @Override
    protected void initLoading() {
        super.initLoading();
        switch (listType) {
            case 0:
                recyclerView.addItemDecoration(new SpacesItemDecoration());
                headerView = DensityUtils.inflate(getContext(), R.layout.common_caught);
                // The caught header shows the user's total catches. A height of 1 hides it when
                // the count is 0, and showList restores WRAP_CONTENT once data arrives.
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                UserProfile userBean = AppSettings.getUserData();
                if (ObjectUtils.isNotNull(userBean)) {
                    ((TextView) headerView.findViewById(R.id.tv_content)).setText(getString(R.string.all_caught,
                            userBean.getCatched()));
                    if (0 == userBean.getCatched()) {
                        headerView.getLayoutParams().height = 1;
                    }
                }
                getWrapperAdapter().addHeaderView(headerView);
                break;
            case 1:
                switch (position) {
                    case 0:
                        // The tips header lists one view for each send tip. It starts 1 pixel high
                        // and is expanded by showList when the doll list has items.
                        headerView = DensityUtils.inflate(getContext(), R.layout.common_list_top);
                        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        LinearLayout layoutTop = (LinearLayout) headerView.findViewById(R.id.ll_top);
                        List<String> dialogs = AppSettings.getSendTip();
                        if (ObjectUtils.isNotNull(dialogs)) {
                            for (String tip : dialogs) {
                                layoutTop.addView(ViewFactory.createTipView(getActivity(), tip));
                            }
                        }
                        headerView.getLayoutParams().height = 1;
                        getWrapperAdapter().addHeaderView(headerView);
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                if (position == 0) {
                    // The 70 dp footer takes the ll_charge id, so onClick can tell it apart from
                    // the ranking slots.
                    View view = DensityUtils.inflate(getContext(), R.layout.common_charge_bottom);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(70.0F)));
                    view.setId(R.id.ll_charge);
                    view.setOnClickListener(this);
                    getWrapperAdapter().addFootView(view);
                }
                break;
            case 6:
                showOnclickButtonRes(R.string.add_new_address_receiving);
                break;
            case 7:
                recyclerView.addItemDecoration(new SpacesItemDecoration());
                initBannerHeader();
                if (getContext().getPackageName().equals(getString(R.string.package_name))) {
                    findView(R.id.fl_bg).setBackgroundResource(R.drawable.game_list_bg);
                } else {
                    findView(R.id.fl_bg).setBackgroundColor(getResources().getColor(R.color.new_vg));
                }
                // The room tab requests banners (kind 1) only when its channel's db is 1;
                // otherwise the banner stays 1 pixel high.
                if (ObjectUtils.isNotNull(tabData) && 1 == tabData.getDb()) {
                    ((UserInfoPresenter) getPresenter()).loadBanner(1);
                }
                break;
            case 8:
                headerView = DensityUtils.inflate(getContext(), R.layout.common_ranking);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // Array index i matches slot fl_one, fl_two or fl_three, the order onRankClick
                // uses. The header stays invisible until showList finds ranking data.
                rankIcons[0] = headerView.findViewById(R.id.iv_one);
                rankIcons[1] = headerView.findViewById(R.id.iv_two);
                rankIcons[2] = headerView.findViewById(R.id.iv_three);
                rankNames[0] = headerView.findViewById(R.id.tv_name_one);
                rankNames[1] = headerView.findViewById(R.id.tv_name_two);
                rankNames[2] = headerView.findViewById(R.id.tv_name_three);
                rankCoins[0] = headerView.findViewById(R.id.tv_coin_one);
                rankCoins[1] = headerView.findViewById(R.id.tv_coin_two);
                rankCoins[2] = headerView.findViewById(R.id.tv_coin_three);
                headerView.findViewById(R.id.fl_one).setOnClickListener(this);
                headerView.findViewById(R.id.fl_two).setOnClickListener(this);
                headerView.findViewById(R.id.fl_three).setOnClickListener(this);
                headerView.setVisibility(View.INVISIBLE);
                getWrapperAdapter().addHeaderView(headerView);
                break;
            case 9:
                recyclerView.addItemDecoration(new SpacesItemDecoration());
                headerView = DensityUtils.inflate(getContext(), R.layout.common_other_user);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // The name, avatar and count text are bound only when other-user data was passed;
                // otherwise otherContentText stays null and onPageSelected skips it.
                if (ObjectUtils.isNotEmpty(randData)) {
                    otherContentText = (TextView) headerView.findViewById(R.id.tv_other_content);
                    ((TextView) headerView.findViewById(R.id.tv_other_name)).setText(randData.getNa());
                    ImageLoader.loadImage(getActivity(), randData.getHd(), ((ImageView) headerView.findViewById(R.id.iv_other_head)));
                }
                getWrapperAdapter().addHeaderView(headerView);
                break;
            case 10:
                showYesApply();
                break;
            case 11:
                // The no-coupon button appears under the same activity-stack condition used when a
                // coupon is tapped.
                if (ActivityStack.getInstance().contains(ClassHelper.getClass(BaseApplication.getInstance().getString(R.string.text_wxpay, BaseApplication.getInstance().getPackageName())))) {
                    showOnclickLinkRes(R.string.no_use_vouchers);
                    AnalyticsLogger.logEvent("12013");
                }
                break;
            case 12:
                recyclerView.addItemDecoration(new ShopItemDecoration(getContext()));
                initBannerHeader();
                ((UserInfoPresenter) getPresenter()).loadBanner(2);
                break;
            case 14:
                // Shows the count of ids passed in before the user changes any selection.
                setSelectedCount(idList.size());
                showYesApplyRes(R.string.complete);
                View top = DensityUtils.inflate(getContext(), R.layout.common_detail_top);
                top.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ((TextView) top.findViewById(R.id.tv_exchange)).setText(mallBean.getRe());
                getWrapperAdapter().addHeaderView(top);
                break;
            case 17:
                balanceView = DensityUtils.inflate(getContext(), R.layout.integral_balance);
                integralText = balanceView.findViewById(R.id.my_integral);
                // Concatenating with an empty string turns the int into its decimal text.
                integralText.setText("" + integral);
                balanceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                getWrapperAdapter().addHeaderView(balanceView);
                break;
            case 19:
                findView(R.id.fl_bg).setBackgroundColor(getResources().getColor(R.color.game_item_bg));
                recyclerView.addItemDecoration(new GameListItemDecoration(getContext()));
                headerView = DensityUtils.inflate(getContext(), R.layout.item_game_banner);
                // setupBanner installs BannerThumbLoader, and the next line replaces it with
                // BannerImageLoader, so this order must stay.
                setupBanner();
                banner.setImageLoader(new BannerImageLoader());
                getWrapperAdapter().addHeaderView(headerView);
                ((UserInfoPresenter) getPresenter()).loadBanner(3);
                break;
            default:
                break;
        }
    }

    /**
     * Slots with no entry do nothing: with two ranking entries, tapping fl_three (index 2) opens
     * nothing.
     */
    private void onRankClick(int index) {
        if (ObjectUtils.isNotEmpty(rankingItems) && index < rankingItems.size()) {
            openUserData(rankingItems.get(index));
        }
    }

    private void openUserData(DollItem2 rank) {
        // Opens the profile of the ranked user by id with source flag 2.
        UserDataActivity.openWithSource(getActivity(), false,
                rank.getId(), 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_charge:
                // The charge footer opens the share dialog with the v2 share fields when share
                // settings exist, and logs the price event either way.
                LinkBean share = AppSettings.getShare();
                if (ObjectUtils.isNotNull(share)) {
                    showShareDialog(share.getLpslv2(),share.getLpstv2(), share.getLpscv2(), share.getLpsiv2(),3);
                }
                AnalyticsLogger.logEventWithParam("60005", "Price", DensityUtils.getString(R.string.pay_choice));
                break;
            case R.id.fl_one:
                onRankClick(0);
                break;
            case R.id.fl_two:
                onRankClick(1);
                break;
            case R.id.fl_three:
                onRankClick(2);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Auto-play runs only while the page is visible and holds more than one banner; hiding the
        // page or having a single banner stops it.
        if (ObjectUtils.isNotNull(banner)) {
            if (isVisibleToUser && ObjectUtils.isNotEmpty(bannerList)) {
                banner.setStart(1 != bannerList.size());
            } else {
                banner.setStart(false);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initBannerHeader() {
        // Used by the room and mall lists; the game list builds its own header from
        // item_game_banner.
        headerView = DensityUtils.inflate(getContext(), R.layout.item_banner);
        setupBanner();
        getWrapperAdapter().addHeaderView(headerView);
    }

    private void setupBanner() {
        // The banner starts 1 pixel high so an empty banner takes no space; showItems(List, int)
        // gives it its real height.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        banner = (BannerLayout) headerView.findViewById(R.id.cb_main);
        banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The index is checked against the current list, so a click after onDestroy clears
                // it, or one that lands outside the list, does nothing.
                if (ObjectUtils.isNotNull(bannerList) && position < bannerList.size()) {
                    NavigationHelper.handleBannerItem(bannerList.get(position), getActivity());
                }
            }
        });
        banner.getLayoutParams().height = 1;
        banner.setImageLoader(new BannerThumbLoader());
    }

    @Override
    public void showItems(List items, int total) {
        // Empty results leave the banner at 1 pixel, and types without a banner ignore the call.
        if (ObjectUtils.isEmpty(items) || ObjectUtils.isNull(banner)) {
            return;
        }
        // 130 dp is converted to pixels for the current screen density.
        banner.getLayoutParams().height = DensityUtils.dp2px(130.0F);
        bannerList = items;
        List<String> urls = new ArrayList<>();
        for (BannerItem bannerItem : bannerList) {
            urls.add(bannerItem.getRealImage());
        }
        banner.setViewUrls(urls);
        // One image neither scrolls nor auto-plays; with three images both are on.
        banner.setScroll(1 != urls.size());
        banner.setStart(1 == urls.size() ? false : true);
    }

    protected BaseInfoAdapter createAdapter2() {
        // Types that match no case leave the adapter null.
        BaseInfoAdapter adapter = null;
        switch (listType) {
            case 0:
            case 9:
                adapter = new CaughtAdapter(getContext());
                break;
            case 1:
                switch (position) {
                    case 0:
                        adapter = new DollAdapter(getContext());
                        break;
                    default:
                        adapter = new LogisticsAdapter(getActivity());
                        break;
                }
                break;
            case 2:
            case 20:
                // Types 2 and 20 share one adapter class and pass listType to it.
                adapter = new CoinRecordAdapter(getContext(), listType);
                break;
            case 3:
                adapter = new GrabRecordAdapter(getContext(), 3 == listType);
                break;
            case 4:
                adapter = new RechargeAdapter(getActivity(), position);
                break;
            case 5:
                adapter = new NotificationAdapter(getContext(), 5);
                break;
            case 6:
                adapter = new AddressAdapter(getContext());
                break;
            case 7:
                adapter = new RoomAdapter(getContext());
                break;
            case 8:
                adapter = new RankingAdapter(getContext());
                break;
            case 10:
                // The exchange list takes its rows from the dolls passed to newInstanceWithDolls.
                adapter = new DollarAdapter(getContext(), dollList);
                break;
            case 11:
                adapter = new CouponAdapter(getActivity(), redSelect);
                break;
            case 12:
                adapter = new MallAdapter2(getContext());
                break;
            case 13:
                AnalyticsLogger.logEvent("16022");
                adapter = new ExchangeAdapter(getContext());
                break;
            case 14:
                // Type 14 gets the mall item and preselected ids, while type 13 uses the plain
                // constructor.
                adapter = new ExchangeAdapter(getContext(), mallBean, idList);
                break;
            case 15:
                adapter = new NotificationAdapter(getContext(), 15);
                break;
            case 16:
                adapter = new MallAdapter2(getContext());
                break;
            case 17:
                adapter = new CoinAdapter(getContext());
                break;
            case 18:
                adapter = new ActivityCenterAdapter(getContext());
                break;
            case 19:
                adapter = new GameActivityAdapter(getContext());
                break;
            case 23:
                adapter = new TaskUserMessageAdapter(getContext());
                break;
            case 24:
                adapter = new TaskUserProvideAdapter(getContext());
                break;
            case 25:
                adapter = new TaskUserCashAdapter(getContext());
                break;
            case 26:
                // Type 26 shows the sub task list on tab 0 and the retain list on any other tab.
                adapter = position == 0 ? new TaskSubAdapter(getContext()) : new TaskRetainAdapter(getContext());
                break;
        }
        return adapter;
    }

    @Override
    protected void loadPage(int pageIndex, int pageSize) {
        ((UserInfoPresenter) getPresenter()).loadList(
                ((BaseInfoAdapter) getDataAdapter()).getDatas().size() == 0,
                listType,
                pageIndex,
                position,
                ObjectUtils.isNull(tabData) ? "" : tabData.getLk(),
                ObjectUtils.isNull(randData) ? -1 : randData.getId(),
                dollList,
                redSelect);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before startRefreshLoop so address events are accepted as soon as the page is back.
        resumed = true;
        startRefreshLoop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Address DEFAULT, EDIT and DELETE events are ignored from here until the next resume.
        resumed = false;
        stopRefreshLoop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the list makes later banner clicks fail the bounds check.
        if (ObjectUtils.isNotNull(bannerList)) {
            bannerList.clear();
            bannerList = null;
        }
        // Dismissed so no dialog outlives the fragment's window.
        DialogHelper.dismissIfShowing(confirmDialog);
        DialogHelper.dismissIfShowing(progressDialog);
    }

    @Override
    protected void onBusEvent(BaseEvent baseEvent) {
        if (baseEvent instanceof AddressEvent) {
            final AddressEvent addressEvent = (AddressEvent) baseEvent;
            switch (addressEvent.getType()) {
                case AddressEvent.DEFAULT:
                    // DEFAULT, EDIT and DELETE are handled only while this fragment is resumed, so paused
                    // instances ignore them.
                    if (resumed) {
                        ((UserInfoPresenter) getPresenter()).handleAddress(0, addressEvent.getAddressBean());
                    }
                    break;
                case AddressEvent.EDIT:
                    if (resumed) {
                        AddressActivity.start(getActivity(), addressEvent.getAddressBean());
                    }
                    break;
                case AddressEvent.DELETE:
                    if (resumed) {
                        // Title visibility and the message are set only when this path creates
                        // the dialog. The listener is replaced on every delete request so OK
                        // deletes the current address.
                        if (ObjectUtils.isNull(confirmDialog)) {
                            confirmDialog = new SelectDialog(getActivity());
                            confirmDialog.setTitleVisible(false);
                            confirmDialog.setContent(R.string.delete_address_is_yes_or_no);
                        }
                        confirmDialog.setListener(new SelectDialog.SelectListener() {
                            @Override
                            public void onOk() {
                                ((UserInfoPresenter) getPresenter()).handleAddress(2,
                                        addressEvent.getAddressBean());
                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
                        confirmDialog.show();
                    }
                    break;
                case AddressEvent.UPDATE:
                case AddressEvent.APPLY_SUCCESS:
                    // Reloads from page 1 as a refresh, so the saved or applied address shows in a
                    // fresh list.
                    isRefreshing = true;
                    pageIndex = 1;
                    loadPage(pageIndex, pageSize);
                    break;
            }
        } else if (baseEvent instanceof ReportEvent) {
            UserProfile userBean = AppSettings.getUserData();
            // Updates the coin text only if that view was bound.
            if (ObjectUtils.isNotNull(userBean) && ObjectUtils.isNotNull(coinText)) {
                coinText.setText("" + userBean.getCoin());
            }
        } else if (baseEvent instanceof ShareEvent) {
            switch (listType) {
                case 0:
                case 3:
                    ((GrabRecord) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(clickedPosition)).setaStat(1);
                    getWrapperAdapter().notifyDataSetChanged();
                    break;
            }
        } else if (baseEvent instanceof CloseActivityEvent) {
            if (1 == listType) {
                CloseActivityEvent closeActivityEvent = (CloseActivityEvent) baseEvent;
                if (ObjectUtils.isNotNull(closeActivityEvent) && getDataAdapter() instanceof DollAdapter) {
                    List<DollBean> dollBeans = ((DollAdapter) getDataAdapter()).getDatas();
                    // Removes each doll whose id equals the map's "id" value. Breaking right after
                    // remove stops the for-each loop from stepping its iterator over a changed
                    // list, which would throw ConcurrentModificationException.
                    for (Map<String, String> dollId : closeActivityEvent.getIdList()) {
                        for (DollBean dollBean : dollBeans) {
                            if (dollBean.getId().equals(dollId.get("id"))) {
                                dollBeans.remove(dollBean);
                                break;
                            }
                        }
                    }
                    ((DollAdapter) getDataAdapter()).clearSelection();
                    getWrapperAdapter().notifyDataSetChanged();
                }
            }
        } else if (baseEvent instanceof RedEnvelopeEvent || baseEvent instanceof FriendEvent
                || baseEvent instanceof SyncEvent) {
            // Red envelope, friend and sync events all restart from page 1.
            isRefreshing = true;
            pageIndex = 1;
            loadPage(pageIndex, pageSize);
            getWrapperAdapter().notifyDataSetChanged();
            if (baseEvent instanceof SyncEvent) {
            }
        } else if (baseEvent instanceof TaskEvent) {
            // A task event reloads page 1 without redrawing the current rows first.
            isRefreshing = true;
            pageIndex = 1;
            loadPage(pageIndex, pageSize);
        }
    }

    @Override
    protected void onFirstPageLoaded(boolean reset) {
        switch (listType) {
            case 1:
                if (position == 0) {
                    ((DollAdapter) getDataAdapter()).clearSelection();
                    findView(R.id.btn_onclick).setEnabled(false);
                }
                break;
            case 8:
                rankingItems.clear();
                // Moves up to three leading entries from the list into the header. Each pass takes
                // index 0 and removes it, so with five entries the header gets entries 1 to 3 and
                // the list keeps the last two.
                for (int i = 0; i < TOP_COUNT && ((BaseInfoAdapter) dataAdapter).getDatas().size() > 0; i++) {
                    rankingLoaded = true;
                    DollItem2 itemTop = (DollItem2) ((BaseInfoAdapter) dataAdapter).getDatas().get(0);
                    rankingItems.add(itemTop);
                    bindRankItem(itemTop, rankIcons[i], rankNames[i], rankCoins[i]);
                    ((BaseInfoAdapter) dataAdapter).getDatas().remove(0);
                }
                break;
            case 11:
                if (!reset) {
                    // Load-more is turned back on only when reset is false.
                    refreshLayout.setEnableLoadmore(true);
                }
                break;
        }
    }

    private void bindRankItem(DollItem2 item, ImageView iconView, TextView nameView, TextView coinView) {
        // A null item leaves the slot's views unchanged.
        if (ObjectUtils.isNotNull(item)) {
            nameView.setText(item.getNa());
            coinView.setText(getString(R.string.caught_in_the, item.getNu()));
            ImageLoader.loadImage(getActivity(), item.getHd(), iconView);
        }
    }


    @Override
    public void onPageSelected(int totalCount) {
        // Only the type 9 header binds this view; other types ignore the count.
        if (ObjectUtils.isNotNull(otherContentText)) {
            otherContentText.setText(getString(R.string.all_caught, totalCount));
        }
    }

    @Override
    public void showList(boolean reset, List items) {
        super.showList(reset, items);
        ((BaseInfoAdapter) getDataAdapter()).setShowFooter(reset);
        // An empty data list hides the refresh layout and shows the complete layout with a
        // per-type message and button.
        if (ObjectUtils.isEmpty(((BaseInfoAdapter) dataAdapter).getDatas())) {
            refreshLayout.setVisibility(View.GONE);
            stopLoadingAnimation();
            showLoadingCompleteLayout();
            showCompleteIconRes(R.drawable.no_data);
            switch (listType) {
                case 0:
                    SpannableString notCaughtDollHint = new SpannableString(getString(R.string.go_hold_the_doll));
                    // Colors only the character from index 3 up to index 4 of the hint text.
                    notCaughtDollHint.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.user_dot)),
                            3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    showCompleteSpannable(notCaughtDollHint);
                    refreshLayout.setEnableLoadmore(false);
                    break;
                case 1:
                    refreshLayout.setEnableLoadmore(false);
                    switch (position) {
                        case 0:
                            hideOnclick();
                            showLoadingIcon();
                            setEmptyText(R.string.go_hold_the_doll_go);
                            // The start game button returns to the main screen through
                            // onCompleteButtonClick while loadFailed is false.
                            showCompleteButtonRes(R.string.start_game);
                            break;
                        case 1:
                            setEmptyText(R.string.go_hold_the_doll_go_send);
                            break;
                    }
                    break;
                case 2:
                case 20:
                    setEmptyText(R.string.go_message_data);
                    break;
                case 3:
                    setEmptyText(R.string.go_hold_the_doll_no);
                    showCompleteButtonRes(R.string.start_game);
                    refreshLayout.setEnableLoadmore(false);
                    break;
                case 5:
                    refreshLayout.setEnableLoadmore(false);
                    setEmptyText(R.string.go_message);
                    break;
                case 6:
                    setEmptyText(R.string.no_address);
                    refreshLayout.setEnableLoadmore(false);
                    break;
                case 7:
                case 12:
                    hideLoading();
                    break;
                case 8:
                    refreshLayout.setVisibility(View.VISIBLE);
                    // After the top entries have moved to the header, a list of three or fewer
                    // rankings is empty here, yet the header still holds them, so it is shown with
                    // refresh enabled.
                    if (rankingLoaded) {
                        refreshLayout.setEnableRefresh(true);
                        headerView.setVisibility(View.VISIBLE);
                        hideLoading();
                    } else {
                        // Without any ranking data the accent background and no_ranking text are
                        // shown instead.
                        findView(R.id.fl_bg).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        setEmptyText(R.string.no_ranking);
                    }
                    break;
                case 11:
                    showLoadingIcon();
                    setEmptyText(R.string.no_coupons);
                    refreshLayout.setEnableLoadmore(false);
                    break;
                case 13:
                case 14:
                    refreshLayout.setEnableLoadmore(false);
                    setEmptyText(R.string.no_exchange);
                    break;
                case 15:
                    // Type 15 turns off only automatic load-more, leaving manual load-more as it
                    // was.
                    refreshLayout.setEnableAutoLoadmore(false);
                    setEmptyText(R.string.go_change);
                    break;
                case 16:
                    refreshLayout.setEnableLoadmore(false);
                    setEmptyText(R.string.no_dynamic);
                    break;
                case 18:
                    refreshLayout.setEnableLoadmore(false);
                    setEmptyText(R.string.text_activity_center_no);
                    break;
                case 19:
                    refreshLayout.setEnableLoadmore(false);
                    setEmptyText(R.string.text_activity_game_no);
                    break;
            }
        } else {
            hideLoading();
            switch (listType) {
                case 0:
                    if (ObjectUtils.isNotNull(headerView)) {
                        // Data exists, so the caught header returns from its 1-pixel height to its
                        // natural size.
                        headerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    break;
                case 1:
                    switch (position) {
                        case 0:
                            if (ObjectUtils.isNotNull(headerView)) {
                                headerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                            // The tips header is expanded and the two action buttons are shown
                            // only when there are dolls to act on.
                            showTwoButtons();
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                    ((BaseInfoAdapter) getDataAdapter()).setShowFooter(true);
                    // Recharge packages are marked as having no more pages, and the footer is
                    // forced on.
                    refreshLayout.finishLoadmoreWithNoMoreData();
                    break;
                case 8:
                    if (ObjectUtils.isNotNull(headerView)) {
                        headerView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 10:
                    setDollText(((DollarAdapter) getDataAdapter()).getTotalCoinText());
                    // The exchange list is fixed: it shows its coin total and disables both
                    // refresh and load-more.
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadmore(false);
                    break;
                case 11:
                    if (getDataAdapter() instanceof CouponAdapter) {
                        ((BaseInfoAdapter) getDataAdapter()).setShowFooter(reset);
                        // Once reset is true, load-more stays off.
                        if (reset) {
                            refreshLayout.setEnableLoadmore(false);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onAppleLogisticsClick(View loadingView) {
        // Dolls are sent to the apply screen only when at least one is selected and none of them
        // has sd equal to 0.
        List<DollBean> dolls = ((DollAdapter) getDataAdapter()).getSelectedItems();
        if (dolls.size() > 0) {
            boolean hasSd = false;
            for (DollBean bean : dolls) {
                // One doll with sd 0 blocks the whole request: selecting three dolls, one with sd
                // 0, shows has_no_select_goods.
                if (bean.getSd() == 0) {
                    hasSd = true;
                    break;
                }
            }
            if (hasSd) {
                ToastUtils.show(R.string.has_no_select_goods);
            } else {
                ApplyActivity.start(getActivity(), dolls);
            }
        } else {
            ToastUtils.show(R.string.no_select_goods);
        }
    }

    @Override
    protected void onDollarClick(View loadingView) {
        // Exchange for coins is allowed only when getMallItemCount is 0. It then opens the
        // exchange list with the dollar items, or shows a toast when there are none.
        if (((DollAdapter) getDataAdapter()).getMallItemCount() == 0) {
            List<DollBean> dollBeans = ((DollAdapter) getDataAdapter()).getDollarItems();
            if (dollBeans.size() > 0) {
                UserListActivity.startWithDollList(getActivity(), UserListActivity.TYPE_EXCHANGE_DOLL, dollBeans);
            } else {
                ToastUtils.show(R.string.no_select_goods_dollar);
            }
        } else {
            ToastUtils.show(R.string.has_shop);
        }
    }

    @Override
    protected void onOnclickClick(View loadingView) {
        switch (listType) {
            case 6:
                // Starts the address editor with a new empty address, which is how a new address
                // is added.
                AddressActivity.start(getActivity(), new AddressBean());
                break;
            case 11:
                // A null coupon event signals that no coupon is used.
                com.kw.rxbus.RxBus.getInstance().post(new CouponsEvent(null));
                AnalyticsLogger.logEventWithParam("60005", "Coupon",
                        DensityUtils.getString(R.string.no_use_vouchers));
                break;
        }
    }

    @Override
    protected void onYesApplyClick(View loadingView) {
        switch (listType) {
            case 10:
                // An empty selection shows a toast and sends nothing.
                List<Map<String, String>> doll_ids = ((DollarAdapter) getDataAdapter()).getSelectedIds();
                if (ObjectUtils.isEmpty(doll_ids)) {
                    ToastUtils.show(R.string.no_select_goods);
                    break;
                }
                if (getDataAdapter() instanceof DollarAdapter) {
                    // The progress dialog stays up until onExchangeSuccess or showResult(int,
                    // String) dismisses it.
                    progressDialog = DialogHelper.showDialogRes(getActivity(), progressDialog, R.string.yes_apply_coin_ing);
                    ((UserInfoPresenter) getPresenter()).applyDollar(doll_ids, ((DollarAdapter) getDataAdapter()).getTotalCoin());
                }
                break;
            case 14:
                if (getDataAdapter() instanceof ExchangeAdapter) {
                    // Returns to the previous screen only when the adapter reports a valid
                    // selection; otherwise the button does nothing.
                    if (((ExchangeAdapter) getDataAdapter()).isSelectionValid()) {
                        if (getActivity() instanceof UserListActivity) {
                            ((UserListActivity) getActivity()).onBackKey(-1, null);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onExchangeSuccess() {
        DialogHelper.dismissIfShowing(progressDialog);
        ToastUtils.show(R.string.currency_exchange_success);
        // After a successful exchange, the dollar coin list opens.
        UserListActivity.startWithType(getActivity(), UserListActivity.TYPE_DOLL_COIN);
    }

    @Override
    public void showResult(int resultCode, String msg) {
        DialogHelper.dismissIfShowing(progressDialog);
        ToastUtils.show(msg);
    }

    @Override
    public void showResult(int code, String addressId, String nickName) {
        switch (code) {
            case 0:
                ((AddressAdapter) getDataAdapter()).setDefaultAddress(addressId);
                getWrapperAdapter().notifyDataSetChanged();
                break;
            case 2:
                ((AddressAdapter) getDataAdapter()).removeAddress(addressId);
                getWrapperAdapter().notifyDataSetChanged();
                // Deleting the last address shows the same empty state as an empty first load.
                if (((BaseInfoAdapter) getDataAdapter()).getDatas().size() == 0) {
                    showLoadingIcon();
                    showLoadingCompleteLayout();
                    showCompleteIconRes(R.drawable.no_data);
                    setEmptyText(R.string.no_address);
                }
                break;
        }
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // The server message is shown when present, and the generic no-network text otherwise.
        if (ObjectUtils.isNotEmpty(error)) {
            ToastUtils.show(error);
        } else {
            ToastUtils.show(R.string.no_network);
        }
        // Only an empty list switches to the retry layout; a failed load-more keeps the rows
        // already on screen.
        if (ObjectUtils.isEmpty(((BaseInfoAdapter) dataAdapter).getDatas())) {
            stopLoadingAnimation();
            showLoadingCompleteLayout();
            showCompleteIconRes(R.drawable.no_net);
            setEmptyText(R.string.no_network_new_load);
            showCompleteButtonRes(R.string.go_new_load);
            loadFailed = true;
        }
    }

    @Override
    protected void onCompleteButtonClick(View loadingView) {
        // After an error the button retries: it restarts the animation, hides the error layout,
        // requests the banner again for types 7, 12 and 19 under their own conditions, and reloads
        // the current page.
        if (loadFailed) {
            loadFailed = false;
            startFrameAnimation();
            hideLoadingCompleteLayout();
            hideCompleteIcon();
            hideCompleteText();
            hideCompleteButton();
            // The room tab asks for its banner again only if none is loaded and its channel's db
            // is 1.
            if (7 == listType && ObjectUtils.isEmpty(bannerList)
                    && ObjectUtils.isNotNull(tabData) && 1 == tabData.getDb()) {
                ((UserInfoPresenter) getPresenter()).loadBanner(1);
            } else if (12 == listType) {
                ((UserInfoPresenter) getPresenter()).loadBanner(2);
            } else if (19 == listType) {
                ((UserInfoPresenter) getPresenter()).loadBanner(3);
            }
            loadPage(pageIndex, pageSize);
        } else {
            // Without a failed load, the button is the empty-state start game action, which posts
            // OrderEvent and opens the main screen.
            com.kw.rxbus.RxBus.getInstance().post(new OrderEvent());
            NewMainActivity.launch(getActivity());
        }
    }

    /**
     * The list's name for showCompleteTextRes of BaseLoadingFragment.
     */
    protected void setEmptyText(int res) {
        showCompleteTextRes(res);
    }

    protected UserInfoPresenter newPresenter() {
        // createPresenter returns this, and the casts to UserInfoPresenter throughout this class
        // depend on it.
        return new UserInfoPresenter();
    }
}
