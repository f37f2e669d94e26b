/*
 * Backs many list screens with one fragment: the integer list type and the sub-tab position from
 * the arguments select the adapter, layout manager, refresh header and footer, extra header or
 * footer views, row-click behaviour, empty-state text and bus subscription. The base class drives
 * loading through loadPage, which hands listType, position and the optional argument objects to
 * ListPresenter. Results come back through the ListView callbacks (setListDataSucc,
 * setListDataFail, getBannerList, getStatusList, setTotal and the exchange and address callbacks),
 * which update the adapter and views. listType and position are read by almost every method, so
 * the factory methods only see the real values once initData has read the arguments. A background
 * loop, controlled by the polling flag and refreshInterval, repeatedly asks the presenter for room
 * statuses.
 */
package com.alreza.view.user.information.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.lib.base.BaseApplication;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.helper.ClassHelper;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.ActivityStack;
import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.app.GlideBannerImageLoader;
import com.alreza.app.GlideImageLoader;
import com.alreza.basics.bean.BaseAdapter;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.RefreshAndMoreFragment;
import com.alreza.bean.resp.ActivityCenterItem;
import com.alreza.bean.resp.AddressBean;
import com.alreza.bean.resp.BannerItem;
import com.alreza.bean.resp.GoodsInfo;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.DollarBean;
import com.alreza.bean.resp.ActivityItem;
import com.alreza.bean.resp.MallItem;
import com.alreza.bean.resp.Delivery;
import com.alreza.bean.resp.DollItem2;
import com.alreza.bean.resp.ExchangeItem;
import com.alreza.bean.resp.RechargeBean;
import com.alreza.bean.resp.GrabRecord;
import com.alreza.bean.resp.RoomItem;
import com.alreza.bean.resp.ShareBean;
import com.alreza.bean.resp.Channel;
import com.alreza.bean.resp.UserBean;
import com.alreza.bean.rxbus.AddressOperationRxBus;
import com.alreza.bean.rxbus.AddressRxBus;
import com.alreza.bean.event.CloseActivityEvent;
import com.alreza.bean.rxbus.ExchangeSuccRxBus;
import com.alreza.bean.rxbus.GameRxBus;
import com.alreza.bean.rxbus.GetUserDataRxBus;
import com.alreza.bean.event.CouponsEvent;
import com.alreza.bean.rxbus.PaySuccessRxBus;
import com.alreza.bean.rxbus.QuestionRxBus;
import com.alreza.bean.rxbus.UserRxBus;
import com.alreza.common.decoration.GameListItemDecoration;
import com.alreza.common.decoration.ShopItemDecoration;
import com.alreza.common.decoration.SpacesItemDecoration;
import com.alreza.common.dialog.ProgressDialog;
import com.alreza.common.dialog.SelectDialog;
import com.alreza.common.util.NavigationHelper;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.RxStreamHelper;
import com.alreza.common.util.ViewFactory;
import com.alreza.common.callback.TaskCallback;
import com.alreza.lezhua.wxapi.GoWXPayHelper;
import com.alreza.view.assist.ui.UserAgreementActivity;
import com.alreza.view.dynamic.ui.DynamicActivity;
import com.alreza.view.home.adapter.MainAdapter;
import com.alreza.view.home.ui.GameActivity;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.im.friend.ui.UserDataActivity;
import com.alreza.view.mall.ui.MallDetailActivity;
import com.alreza.view.mall.ui.RecordDetailActivity;
import com.alreza.view.user.game.ui.GameUserActivity;
import com.alreza.view.user.information.adapter.ActivityAdapter;
import com.alreza.view.user.information.adapter.BaseListAdapter;
import com.alreza.view.user.information.adapter.CaughtAdapter;
import com.alreza.view.user.information.adapter.CoinListAdapter;
import com.alreza.view.user.information.adapter.CouponsAdapter;
import com.alreza.view.user.information.adapter.DollListAdapter;
import com.alreza.view.user.information.adapter.DollarListAdapter;
import com.alreza.view.user.information.adapter.DynamicAdapter;
import com.alreza.view.user.information.adapter.ExchangeAdapter;
import com.alreza.view.user.information.adapter.GameAdapter;
import com.alreza.view.user.information.adapter.InteralDetailAdapter;
import com.alreza.view.user.information.adapter.LogisticsListAdapter;
import com.alreza.view.user.information.adapter.NotificationListAdapter;
import com.alreza.view.user.information.adapter.RankingAdapter;
import com.alreza.view.user.information.adapter.RechargeListAdapter;
import com.alreza.view.user.information.adapter.RecordListAdapter;
import com.alreza.view.user.information.adapter.ShopAdapter;
import com.alreza.view.user.information.presenter.ListPresenter;
import com.alreza.view.user.information.view.ListView;
import com.alreza.view.user.order.adapter.AddressListAdapter;
import com.alreza.view.user.order.ui.AddressActivity;
import com.alreza.view.user.order.ui.ApplyActivity;
import com.alreza.view.user.order.ui.LogisticsActivity;
import com.alreza.view.user.question.ui.GrabDetailActivity;
import com.kw.rxbus.RxBus;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yyydjk.library.BannerLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.FlowableEmitter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListFragment extends RefreshAndMoreFragment implements View.OnClickListener, ListView {

    /**
     * Argument keys written by the newInstance overloads and read back in initData. The list type
     * itself is stored under the literal key "LIST_TYPE" in every overload.
     */
    private static final String KEY_POSITION = "position";
    private static final String KEY_TAB_DATA = "TAB_DATA";
    private static final String KEY_RANK_DATA = "RAND_DATA";
    private static final String KEY_DOLL_DATA = "DOLL_DATA";
    private static final String KEY_RED_SELECT = "RED_SELECT";
    private static final String KEY_MALL_BEAN = "MALL_BEAN";
    private static final String KEY_ID_LIST = "ID_LIST";

    /**
     * Public argument key for the integral value passed by the redSelect overload and copied into
     * integral by initData.
     */
    public static final String WELLATS = "WELLATS";

    //列表类型
    private int listType;
    /**
     * Sub-tab index from the arguments, or -1 when missing. It chooses the adapter and click
     * action for type 1, chooses paying versus exchanging for type 4, and is passed to the
     * presenter in loadPage and in each room-status request.
     */
    private int position;
    /**
     * Channel for this tab. Its getLk() value is sent with every page request, and getDb() == 1 is
     * what allows a banner request for type 7.
     */
    private Channel tabData;
    /**
     * User whose records a type 9 list shows. Its id is sent in loadPage, or -1 when it is null.
     */
    private DollItem2 otherRank;   //其它用户
    /**
     * Doll list handed both to DollarListAdapter and to every page request.
     */
    private List<DollBean> dolls;
    /**
     * Value handed to CouponsAdapter and to every page request. It stays 0 unless the redSelect
     * overload supplied it.
     */
    private double redSelect = 0;
    /**
     * Set only by the MallItem overload. Type 14 dereferences it in both createListAdapter and
     * initLoading.
     */
    private MallItem mall;
    /**
     * Preselected ids from the MallItem overload. Its size is the initial selection count shown
     * for type 14.
     */
    private List<Integer> idList;
    /**
     * Balance written into the type 17 header. It stays 0 when the argument is absent, because
     * initData uses the current value as the default.
     */
    private int integral = 0;   //积分

    /**
     * Data index (headers already subtracted) of the last row opened in types 0 and 3. A later
     * QuestionRxBus marks that same row as answered.
     */
    private int clickedIndex = 0;

    //刷新间隔时间
    private int refreshInterval = 0;
    //网络
    private boolean showNoNetwork = false;
    //轮询是否启动
    private boolean polling = false;
    //当前Fragmnet是否可见
    private boolean visibleToUser = true;

    /**
     * Assigned only for type 9 when otherRank is present, so setTotal skips the update otherwise.
     */
    private TextView otherContentView;
    private TextView coinView;    //热币
    /**
     * Assigned only for type 17, where it shows the integral passed in the arguments.
     */
    private TextView integralView;

    /**
     * Created lazily and shared by the recharge/exchange prompt and the delete-address prompt. Its
     * listener is replaced before every show, and onDestroy dismisses it.
     */
    private SelectDialog selectDialog;
    /**
     * Progress dialog shown while a type 10 coin exchange request runs. onDestroy dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Set by setupBanner, so it is non-null only for types 7, 12 and 19. Every banner method
     * checks it before use.
     */
    private BannerLayout bannerLayout;
    /**
     * Holds the one header built by initLoading for the current type, or the banner header.
     * setupBanner and the empty/non-empty branches of setListDataSucc read it back.
     */
    private View headerView;
    private View balanceView;

    /**
     * Last non-empty list received by getBannerList. Banner click positions index into it, and
     * onDestroy clears it.
     */
    private List<BannerItem> banners;

    /**
     * Becomes true once onDataLoaded has moved at least one row into the podium. For type 8 it
     * decides between showing the podium and showing the no-ranking message when the remaining
     * list is empty.
     */
    private boolean hasRanking = false;

    private static final int REFRESH_INTERVAL_MS = 2000;
    /**
     * Number of podium places. It sizes the three view arrays and bounds the loop in onDataLoaded.
     */
    private static final int RANK_COUNT = 3;

    /**
     * Podium entries in rank order. Index 0, 1 and 2 match the fl_one, fl_two and fl_three tap
     * targets.
     */
    private List<DollItem2> rankList = new ArrayList<>();

    /**
     * One slot per podium place, filled in initLoading for list type 8.
     */
    private ImageView rankImageViews[] = new ImageView[RANK_COUNT];
    private TextView rankNameViews[] = new TextView[RANK_COUNT];
    private TextView rankCoinViews[] = new TextView[RANK_COUNT];

    /**
     * Builds arguments with only the list type and position, so every optional field keeps its
     * default (null objects, 0 numbers).
     */
    public static ListFragment newInstance(int listType, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("LIST_TYPE", listType);
        bundle.putInt(KEY_POSITION, position);
        ListFragment fragment = new ListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Overload for type 14. It stores the mall item and the preselected id list as serializable
     * arguments.
     */
    public static ListFragment newInstance(int listType, int position, MallItem mall, ArrayList<Integer> idList) {
        Bundle bundle = new Bundle();
        bundle.putInt("LIST_TYPE", listType);
        bundle.putInt(KEY_POSITION, position);
        bundle.putSerializable(KEY_MALL_BEAN, mall);
        bundle.putSerializable(KEY_ID_LIST, idList);
        ListFragment fragment = new ListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Overload for the coupon and integral screens. It stores redSelect and the integral under
     * WELLATS.
     */
    public static ListFragment newInstance(int listType, int position, double redSelect, int integral) {
        Bundle bundle = new Bundle();
        bundle.putInt("LIST_TYPE", listType);
        bundle.putInt(KEY_POSITION, position);
        bundle.putDouble(KEY_RED_SELECT, redSelect);
        bundle.putInt(WELLATS, integral);
        ListFragment fragment = new ListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Overload for type 9. It carries the ranked user whose records the list shows.
     */
    public static ListFragment newInstance(int listType, int position, DollItem2 rankBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("LIST_TYPE", listType);
        bundle.putInt(KEY_POSITION, position);
        bundle.putSerializable(KEY_RANK_DATA, rankBean);
        ListFragment fragment = new ListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The cast to Serializable throws ClassCastException at runtime if the passed List
     * implementation is not Serializable.
     */
    public static ListFragment newInstance(int listType, int position, List<DollBean> dolls) {
        Bundle bundle = new Bundle();
        bundle.putInt("LIST_TYPE", listType);
        bundle.putInt(KEY_POSITION, position);
        bundle.putSerializable(KEY_DOLL_DATA, (Serializable) dolls);
        ListFragment fragment = new ListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Writes into the caller's own bundle, so any extra keys the caller already put there stay in
     * the arguments. A null bundle throws here.
     */
    public static ListFragment newInstance(int listType, int position, Channel tabData, Bundle bundle) {
        bundle.putInt("LIST_TYPE", listType);
        bundle.putInt(KEY_POSITION, position);
        bundle.putSerializable(KEY_TAB_DATA, tabData);
        ListFragment fragment = new ListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through createListPresenter so that a subclass can supply its own presenter.
        return createListPresenter();
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter depends on listType and position, so it is only correct once initData has
        // read them.
        return createListAdapter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Missing keys fall back to listType -1 and position -1. Type -1 matches no case, so
        // createListAdapter returns null for it.
        Bundle bundle = getArguments();
        if (ObjectUtils.isNotNull(bundle)) {
            listType = bundle.getInt("LIST_TYPE", -1);
            position = bundle.getInt(KEY_POSITION, -1);
            if (bundle.containsKey(KEY_TAB_DATA)) {
                tabData = (Channel) bundle.getSerializable(KEY_TAB_DATA);
            }
            if (bundle.containsKey(KEY_RANK_DATA)) {
                otherRank = (DollItem2) bundle.getSerializable(KEY_RANK_DATA);
            }
            if (bundle.containsKey(KEY_DOLL_DATA)) {
                // Unchecked cast. The stored value is whatever List the newInstance overload
                // received.
                dolls = (List<DollBean>) bundle.getSerializable(KEY_DOLL_DATA);
            }
            if (bundle.containsKey(KEY_MALL_BEAN)) {
                mall = (MallItem) bundle.getSerializable(KEY_MALL_BEAN);
            }
            if (bundle.containsKey(KEY_ID_LIST)) {
                idList = (List<Integer>) bundle.getSerializable(KEY_ID_LIST);
            }
            redSelect = bundle.getDouble(KEY_RED_SELECT, 0);
            // Passing integral as the default keeps the field's initial 0 when the key is absent.
            integral = bundle.getInt(WELLATS, integral);
        }
        // Sets the layout after the fields are loaded, so anything that depends on listType during
        // setup already sees the argument value.
        setContentView(R.layout.fragment_list);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Only these list types subscribe to the bus, so onBusEvent never fires for the others.
        // For example, type 8 or 14 ignores refresh events.
        if (20 == listType || 2 == listType || 10 == listType ||
                6 == listType || 1 == listType || 4 == listType || 3 == listType || 0 == listType
                || 17 == listType || 12 == listType) {
            registerBus();
        }

        // The ranking list paints the list and the refresh container with the same drawable as its
        // custom header and footer.
        if (8 == listType) {
            recyclerView.setBackgroundResource(R.drawable.game_item_bg);
            refreshLayout.setBackgroundResource(R.drawable.game_item_bg);
        }

        ((BaseListAdapter) getBaseAdapter()).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Turns the adapter position into a data index. With one header, a tap at position
                // 3 becomes index 2, and a tap on the header becomes -1, which the range check
                // then ignores.
                position = position - getWrapper().getHeadersCount();
                if (position >= 0 && position < ((BaseListAdapter) getBaseAdapter()).getDatas().size()) {
                    switch (listType) {
                        case 0: //已抓娃娃
                        case 3: //流水记录
                            if (3 == listType) {
                                AnalyticsLogger.logEvent("70002");
                            }
                            // Stored so that a later QuestionRxBus can update this exact row.
                            clickedIndex = position;
                            GrabDetailActivity.startGrabDetailActivity(getActivity(),
                                    (GrabRecord) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position), listType);
                            break;
                        case 1: //拥有娃娃
                            // The click parameter shadows the field, so the sub-tab has to be read
                            // through ListFragment.this.
                            switch (ListFragment.this.position) {
                                case 0:
                                    ((DollListAdapter) getBaseAdapter()).showSelect(((DollBean) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position)).getId(), position);
                                    // The apply button stays disabled while the adapter reports no
                                    // real selected items.
                                    findViewById(R.id.btn_apple_logistics).setEnabled(((DollListAdapter) getBaseAdapter()).getRealSize() != 0);
                                    getWrapper().notifyDataSetChanged();
                                    break;
                                case 1:
                                    // Rows whose getOd() is empty do not respond to taps.
                                    if (!ObjectUtils.isEmpty(((Delivery) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position)).getOd())) {
                                        LogisticsActivity.startLogisticsActivity(getActivity(), (Delivery) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position));
                                    }
                                    break;
                            }
                            break;
                        case 4:   //热币充值
                            // On sub-tab 0 the tap starts the payment screen for the package. Any
                            // other sub-tab asks for confirmation and then exchanges it through
                            // the presenter.
                            if (0 == ListFragment.this.position) {
                                GoWXPayHelper.startPaypalActivity(getActivity(), (RechargeBean) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position));
                            } else {
                                showExchangeDialog((RechargeBean) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position));
                            }
                            break;
                        case 6:   //地址管理
                            // Choosing an address only has an effect while ApplyActivity is on the
                            // stack. In that case the address is posted on the bus and the host
                            // activity closes this screen.
                            if (ActivityStack.getInstance().hasActivity(ApplyActivity.class)) {
                                RxBus.getInstance().post(new AddressRxBus((AddressBean) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position)));
                                ((UserListActivity) getActivity()).onBackKey(-1, null);
                            }
                            break;
                        case 7:   //游戏列表
                            RoomItem roomBean = (RoomItem) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position);
                            if (ObjectUtils.isNotNull(roomBean)) {
                                // Rooms with status 2 or 3 show the maintenance toast instead of
                                // opening the game.
                                if (2 == roomBean.getStatus() || 3 == roomBean.getStatus()) {
                                    ToastUtils.showToast(R.string.room_maintenance);
                                } else {
                                    GameActivity.startGameActivity(getActivity(), roomBean);
                                }
                            }
                            break;
                        case 8:   //排行榜
                            openUserData((DollItem2) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position));
                            break;
                        case 10:   //我的热币
                            ((DollarListAdapter) getBaseAdapter()).showSelect(((DollarBean) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position)).getId());
                            // Recomputes the total coin shown on the apply button after the
                            // selection changes.
                            showYesApply(((DollarListAdapter) getBaseAdapter()).getAllCoin());
                            getWrapper().notifyDataSetChanged();
                            break;
                        case 11:   //卡券中心
                            // Coupons can only be picked while the activity named by the formatted
                            // text_wxpay resource is on the stack. A coupon is posted only when it
                            // is not of type 1, getEn() is true and getUs() is 0; otherwise a
                            // toast is shown.
                            if (ActivityStack.getInstance().hasActivity(ClassHelper.getClass(BaseApplication.getInstance().getString(R.string.text_wxpay, BaseApplication.getInstance().getPackageName())))) {
                                GoodsInfo coupon = (GoodsInfo) ((CouponsAdapter) getBaseAdapter()).getDatas().get(position);
                                if (ObjectUtils.isNotNull(coupon) && 1 != coupon.getTp() && coupon.getEn() && coupon.getUs() == 0) {
                                    RxBus.getInstance().post(new CouponsEvent(coupon));
                                    AnalyticsLogger.logEvent("12012");
                                } else {
                                    ToastUtils.showToast(R.string.has_no_use);
                                }
                            }
                            // Logged on every coupon tap, whether or not a coupon was posted.
                            AnalyticsLogger.logEventWithParam("60005", "Coupon",
                                    DensityUtils.getString(R.string.use_vouchers));
                            break;
                        case 12:   //积分商城
                            MallDetailActivity.startMallDetailActivity(getActivity(), ((MallItem) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position)).getId());
                            break;
                        case 13:   //兑换记录
                            RecordDetailActivity.startRecordDetailActivity(getActivity(),
                                    ((ExchangeItem) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position)).getId());
                            AnalyticsLogger.logEvent("16023");
                            break;
                        case 14:  //兑换娃娃
                            ((ExchangeAdapter) getBaseAdapter()).showSelect(position,
                                    ((ExchangeItem) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position)).getDid());
                            // Updates the selected-count display from the adapter's selection
                            // after it is toggled.
                            showSelectedDoll(((ExchangeAdapter) getBaseAdapter()).getSelect());
                            getWrapper().notifyDataSetChanged();
                            break;
                        case 16://娃圈 动态
                            // Every row opens the same dynamic screen; the tapped item is not
                            // passed along.
                            DynamicActivity.startDynamicActivity(getActivity());
                            break;
                        case 18://活动中心
                            // getLs() is used both as the URL to open and as the analytics
                            // parameter.
                            UserAgreementActivity.launchWithUrl(getActivity(), ((ActivityCenterItem) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position)).getLs());
                            AnalyticsLogger.logEventWithParam("24004", "type", ((ActivityCenterItem) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position)).getLs());
                            break;
                        case 19://联运游戏
                            GameUserActivity.start(getActivity(), (ActivityItem) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position));
                            AnalyticsLogger.logEventWithParam("27001", "game title", ((ActivityItem) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position)).getNm());
                            break;
                    }
                }
            }

            // Returning false leaves long presses unconsumed.
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * A failed bean exchange reuses the shared dialog in its null-recharge form, which offers to
     * open the recharge screen instead.
     */
    @Override
    public void beanExchangeFail() {
        showExchangeDialog((RechargeBean) null);
    }

    /**
     * With a null package the dialog shows the recharge prompt, and OK opens the recharge list.
     * Otherwise it shows getCoin() together with getBean() + getSend(), and OK asks the presenter
     * to exchange getId(). Title, content, button text and listener are all overwritten on each
     * call because the dialog instance is shared.
     */
    private void showExchangeDialog(final RechargeBean recharge) {
        if (ObjectUtils.isNull(selectDialog)) {
            selectDialog = new SelectDialog(getActivity());
        }
        if (ObjectUtils.isNull(recharge)) {
            selectDialog.setDialogTitle(R.string.text_are_you_sure);
            selectDialog.setContent(R.string.coin_change_money_no_ing);
            selectDialog.setOkText(R.string.go_to_prepaid);
        } else {
            selectDialog.setDialogTitle(R.string.other_title_coin_change);
            selectDialog.setContent(getString(R.string.coin_change_money, recharge.getCoin(), recharge.getBean() + recharge.getSend()));
            selectDialog.setOkText(R.string.exchange);
        }
        selectDialog.setListener(new SelectDialog.SelectListener() {

            @Override
            public void onOk() {
                if (ObjectUtils.isNull(recharge)) {
                    UserListActivity.startUserActivity(getActivity(), UserListActivity.TYPE_RECHARGE, 0);
                } else {
                    ((ListPresenter) getBasePresenter()).getExchangeBean(recharge.getId());
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        selectDialog.show();
    }

    @Override
    protected void setupBackground(View view) {
        // Uses the drawable only when the running package equals the package_name resource, and a
        // plain colour otherwise. Type 7 repeats the same test for fl_bg in initLoading.
        if (getContext().getPackageName().equals(getString(R.string.package_name))) {
            view.setBackgroundResource(R.drawable.game_list_bg);
        } else {
            view.setBackgroundColor(getResources().getColor(R.color.new_vg));
        }
    }

    @Override
    protected ClassicsHeader nextFrame() {
        ClassicsHeader header;
        switch (listType) {
            case 8:
                header = new ClassicsHeader(getContext()).setFinishDuration(100);
                header.setBackgroundResource(R.drawable.game_item_bg);
                break;
            case 9:
                header = new ClassicsHeader(getContext()).setFinishDuration(100);
                header.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                break;
            default:
                header = super.nextFrame();
                break;
        }
        return header;
    }

    @Override
    protected ClassicsFooter createFooter() {
        ClassicsFooter footer;
        switch (listType) {
            case 8:
                footer = new ClassicsFooter(getContext()).setFinishDuration(100);
                footer.setBackgroundResource(R.drawable.game_item_bg);
                break;
            default:
                footer = super.createFooter();
                break;
        }
        return footer;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        RecyclerView.LayoutManager manager;
        switch (listType) {
            case 7:
            case 0:
            case 9:
                manager = new GridLayoutManager(getActivity(), 2);
                break;
            default:
                manager = super.createLayoutManager();
                break;
        }
        return manager;
    }

    /**
     * Runs the loop through RxStreamHelper, and each tick requests room statuses for the current rows.
     */
    private void startPolling() {
        new RxStreamHelper().subscribeWithCallback(new TaskCallback() {
            @Override
            public void subscribe(FlowableEmitter emitter) throws Exception {
                // The flag is checked once per pass, so after stopPolling the loop may still sleep
                // once and issue one more status request. The delay is refreshInterval seconds; a
                // span of 5 gives a 5000 ms sleep.
                while (polling) {
                    Thread.sleep(refreshInterval * 1000);
                    // onNext is called directly, not through the emitter, so the status request
                    // runs on the same thread as subscribe.
                    onNext(null);
                }
                // Reached once polling turns false. It calls the empty onComplete directly.
                onComplete();
            }

            @Override
            public void onNext(Object o) {
                ((ListPresenter) getBasePresenter()).getRoomStatus(getActivity(), ((BaseListAdapter) getBaseAdapter()).getDatas(), position);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getStatusList(List roomDatas) {
        ((MainAdapter) getBaseAdapter()).setNewStatus(roomDatas);
        getWrapper().notifyDataSetChanged();
    }

    /**
     * With no interval yet, polling stays off until setSpan supplies one. With an interval,
     * statuses are fetched once immediately and then the loop starts.
     */
    @Override
    protected void onStartLoad() {
        if (refreshInterval == 0) {
            polling = false;
        } else {
            polling = true;
            ((ListPresenter) getBasePresenter()).getRoomStatus(getActivity(), ((BaseListAdapter) getBaseAdapter()).getDatas(), position);
            startPolling();
        }
    }

    @Override
    protected void stopPolling() {
        polling = false;
    }

    @Override
    public void setSpan(int span) {
        if (refreshInterval == 0) {
            polling = true;
            refreshInterval = span;
            startPolling();
        }
    }

    @Override
    protected void initLoading() {
        super.initLoading();
        View view;
        switch (listType) {
            case 6://地址管理
                // The address list shows its add-address button from the start, even before data
                // arrives.
                showOnClickButtonRes(R.string.add_new_address_receiving);
                break;
            case 0:   //以抓娃娃
                recyclerView.addItemDecoration(new SpacesItemDecoration());
                headerView = DensityUtils.loadLayout(getContext(), R.layout.common_caught);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                UserBean user = AppConfig.getUser();
                if (ObjectUtils.isNotNull(user)) {
                    ((TextView) headerView.findViewById(R.id.tv_content)).setText(getString(R.string.all_caught, user.getCatched()));
                    // With no catches the header collapses to 1 px. setListDataSucc restores
                    // WRAP_CONTENT once rows exist.
                    if (user.getCatched() == 0) {
                        headerView.getLayoutParams().height = 1;
                    }
                }
                getWrapper().addHeaderView(headerView);
                break;
            case 7://游戏列表
                recyclerView.addItemDecoration(new SpacesItemDecoration());
                addBannerHeader();
                if (getContext().getPackageName().equals(getString(R.string.package_name))) {
                    findViewById(R.id.fl_bg).setBackgroundResource(R.drawable.game_list_bg);
                } else {
                    findViewById(R.id.fl_bg).setBackgroundColor(getResources().getColor(R.color.new_vg));
                }
                // Only channels whose getDb() is 1 request banners, so other tabs keep the 1 px
                // banner placeholder.
                if (ObjectUtils.isNotNull(tabData) && 1 == tabData.getDb()) {
                    ((ListPresenter) getBasePresenter()).getBannerList(1);
                }
                break;
            case 1://拥有娃娃
                switch (position) {
                    case 0:
                        headerView = DensityUtils.loadLayout(getContext(), R.layout.common_list_top);
                        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        LinearLayout linearLayout = (LinearLayout) headerView.findViewById(R.id.ll_top);
                        // Adds one tip view per string from AppConfig.getSend(). A null list
                        // leaves the header empty.
                        List<String> servers = AppConfig.getSend();
                        if (ObjectUtils.isNotNull(servers)) {
                            for (String server : servers) {
                                linearLayout.addView(ViewFactory.createTipView(getActivity(), server));
                            }
                        }
                        // The tip header starts collapsed to 1 px. setListDataSucc expands it when
                        // sub-tab 0 has rows.
                        headerView.getLayoutParams().height = 1;
                        getWrapper().addHeaderView(headerView);
                        break;
                    default:
                        break;
                }
                break;
            case 8://排行榜
                headerView = DensityUtils.loadLayout(getContext(), R.layout.common_ranking);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                rankImageViews[0] = (ImageView) headerView.findViewById(R.id.iv_one);
                rankImageViews[1] = (ImageView) headerView.findViewById(R.id.iv_two);
                rankImageViews[2] = (ImageView) headerView.findViewById(R.id.iv_three);
                rankNameViews[0] = (TextView) headerView.findViewById(R.id.tv_name_one);
                rankNameViews[1] = (TextView) headerView.findViewById(R.id.tv_name_two);
                rankNameViews[2] = (TextView) headerView.findViewById(R.id.tv_name_three);
                rankCoinViews[0] = (TextView) headerView.findViewById(R.id.tv_coin_one);
                rankCoinViews[1] = (TextView) headerView.findViewById(R.id.tv_coin_two);
                rankCoinViews[2] = (TextView) headerView.findViewById(R.id.tv_coin_three);
                headerView.findViewById(R.id.fl_one).setOnClickListener(this);
                headerView.findViewById(R.id.fl_two).setOnClickListener(this);
                headerView.findViewById(R.id.fl_three).setOnClickListener(this);
                // The podium stays hidden until setListDataSucc has data or a podium to show.
                headerView.setVisibility(View.INVISIBLE);
                getWrapper().addHeaderView(headerView);
                break;
            case 9:   //其它用户
                recyclerView.addItemDecoration(new SpacesItemDecoration());
                headerView = DensityUtils.loadLayout(getContext(), R.layout.common_other_user);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Name and avatar are filled only when otherRank is present, and otherContentView
                // is bound only then as well.
                if (ObjectUtils.isNotEmpty(otherRank)) {
                    otherContentView = (TextView) headerView.findViewById(R.id.tv_other_content);
                    ((TextView) headerView.findViewById(R.id.tv_other_name)).setText(otherRank.getNa());
                    ImageLoader.loadImage(getActivity(), otherRank.getHd(), (ImageView) headerView.findViewById(R.id.iv_other_head));
                }
                getWrapper().addHeaderView(headerView);
                break;
            case 10: //我的热币
                updateRefreshEnabled();
                break;
            case 4:   //热币充值
                if (0 == position) {
                    // The 70 dp charge footer gets the ll_charge id, so its clicks reach the
                    // ll_charge case in onClick.
                    view = DensityUtils.loadLayout(getContext(), R.layout.common_charge_bottom);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.Dp2Px(70.0F)));
                    view.setId(R.id.ll_charge);
                    view.setOnClickListener(this);
                    getWrapper().addFootView(view);
                }
                break;
            case 11:  //卡券中心
                // Same activity-stack test as the coupon row click. The skip-coupon button exists
                // only in that context.
                if (ActivityStack.getInstance().hasActivity(ClassHelper.getClass(BaseApplication.getInstance().getString(R.string.text_wxpay, BaseApplication.getInstance().getPackageName())))) {
                    showLinkButtonRes(R.string.no_use_vouchers);
                    AnalyticsLogger.logEvent("12013");
                }
                break;
            case 12://积分商城
                recyclerView.addItemDecoration(new ShopItemDecoration(getContext()));
                addBannerHeader();
                ((ListPresenter) getBasePresenter()).getBannerList(2);
                break;
            case 14: //兑换娃娃
                // List type 14 needs idList and mall, which are only supplied by the newInstance
                // overload that takes a MallItem.
                showSelectedDoll(idList.size());
                // The apply button shows the "complete" label for this type, not a coin total.
                showYesApply(R.string.complete);
                view = DensityUtils.loadLayout(getContext(), R.layout.common_detail_top);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ((TextView) view.findViewById(R.id.tv_exchange)).setText(mall.getRe());
                getWrapper().addHeaderView(view);
                break;
            case 17:
                balanceView = DensityUtils.loadLayout(getContext(), R.layout.integral_balance);
                integralView = (TextView) balanceView.findViewById(R.id.my_integral);
                // String concatenation turns the int balance into text.
                integralView.setText(integral + "");
                balanceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                getWrapper().addHeaderView(balanceView);
                break;
            case 19: // 游戏中心
                // headerView has to be loaded before setupBanner, which reads it. The
                // GlideBannerImageLoader set afterwards replaces the loader that setupBanner
                // installed.
                findViewById(R.id.fl_bg).setBackgroundColor(getResources().getColor(R.color.game_item_bg));
                recyclerView.addItemDecoration(new GameListItemDecoration(getContext()));
                headerView = DensityUtils.loadLayout(getContext(), R.layout.item_game_banner);
                setupBanner();
                bannerLayout.setImageLoader(new GlideBannerImageLoader());
                getWrapper().addHeaderView(headerView);
                ((ListPresenter) getBasePresenter()).getBannerList(3);
                break;
        }
    }

    private void onRankClick(int position) {
        // Bounds-checked because the podium can hold fewer than three entries when the first page
        // is short.
        if (ObjectUtils.isNotEmpty(rankList) && position < rankList.size()) {
            openUserData(rankList.get(position));
        }
    }

    /**
     * Shared by podium taps and type 8 row taps, so both open the same user page.
     */
    private void openUserData(DollItem2 rank) {
        UserDataActivity.startUserDataActivity(getActivity(), false, rank.getId(), 2);  //排行榜
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_charge:   //支付
                ShareBean share = AppConfig.getShare();
                if (ObjectUtils.isNotNull(share)) {
                    showSelect2(share.getLpslv2(), share.getLpstv2(), share.getLpscv2(), share.getLpsiv2(), 3);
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
        if (ObjectUtils.isNotNull(bannerLayout)) {
            if (isVisibleToUser && ObjectUtils.isNotEmpty(banners)) {
                // Autoplay runs only while the page is visible and there is more than one banner.
                // bannerLayout is null for list types without a banner header, and before
                // initLoading.
                bannerLayout.setStart(1 == banners.size() ? false : true);
            } else {
                bannerLayout.setStart(false);
            }
        }
        // The banner is toggled before the base class handles the visibility change.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Order matters: the layout is loaded into headerView, setupBanner configures it, and only
     * then is it added as a header.
     */
    private void addBannerHeader() {
        headerView = DensityUtils.loadLayout(getContext(), R.layout.item_banner);
        setupBanner();
        getWrapper().addHeaderView(headerView);
    }

    /**
     * Precondition: headerView already holds a layout with a cb_main view. The banner starts 1 px
     * high, so it stays out of sight until getBannerList receives data. Clicks are bounds-checked
     * against banners because the list can be replaced or cleared.
     */
    private void setupBanner() {
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bannerLayout = (BannerLayout) headerView.findViewById(R.id.cb_main);
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (ObjectUtils.isNotNull(banners) && position < banners.size()) {
                    NavigationHelper.handleBannerItem(banners.get(position), getActivity());
                }
            }
        });
        bannerLayout.getLayoutParams().height = 1;
        bannerLayout.setImageLoader(new GlideImageLoader());
    }

    @Override
    public void getBannerList(List banners, int listType) {
        if (!ObjectUtils.isEmpty(banners) && !ObjectUtils.isNull(bannerLayout)) {
            bannerLayout.getLayoutParams().height = DensityUtils.Dp2Px(130.0F);
            // Keeps the given list itself, so click positions line up with the URLs built below.
            this.banners = banners;
            List<String> urls = new ArrayList<>();
            for (BannerItem bannerBean : this.banners) {
                urls.add(bannerBean.getRealImage());
            }
            bannerLayout.setViewUrls(urls);
            bannerLayout.setScroll(1 == urls.size() ? false : true);
            bannerLayout.setStart(1 == urls.size() ? false : true);
        }
    }

    /**
     * Types without a case, including the -1 used for a missing argument, get null. Some adapters
     * are shared: types 0 and 9 share one class, types 2 and 20 and types 5 and 15 share a class
     * that takes the type, and types 13 and 14 use different ExchangeAdapter constructors. For
     * type 1, only sub-tab 0 gets the selectable doll list; any other position gets the logistics
     * list.
     */
    protected BaseListAdapter createListAdapter() {
        switch (listType) {
            case 0://已抓娃娃
            case 9:  //其它用户
                return new CaughtAdapter(getContext());
            case 7: //游戏列表
                return new MainAdapter(getContext());
            case 1://拥有娃娃
                switch (position) {
                    case 0:
                        return new DollListAdapter(getContext());
                    default:
                        return new LogisticsListAdapter(getActivity());
                }
            case 2:
            case 20:
                return new CoinListAdapter(getContext(), listType);
            case 3://流水记录
                return new RecordListAdapter(getContext(), 3 == listType);
            case 4://热币充值
                return new RechargeListAdapter(getActivity(), position);
            case 5:  //活动通知
                return new NotificationListAdapter(getContext(), 5);
            case 6://地址管理
                return new AddressListAdapter(getContext());
            case 8://排行榜
                return new RankingAdapter(getContext());
            case 16: //娃圈动态
                return new DynamicAdapter(getContext());
            case 10: //我的热币
                return new DollarListAdapter(getContext(), dolls);
            case 11:  //卡券中心
                return new CouponsAdapter(getActivity(), redSelect);
            case 12: //积分商城
                return new ShopAdapter(getContext());
            case 13: //兑换记录
                // The exchange-record analytics event is logged each time this adapter is built.
                AnalyticsLogger.logEvent("16022");
                return new ExchangeAdapter(getContext());
            case 14: //兑换列表
                return new ExchangeAdapter(getContext(), mall, idList);
            case 15: //领取记录
                return new NotificationListAdapter(getContext(), 15);
            case 17: //积分明细
                return new InteralDetailAdapter(getContext());
            case 18: //活动中心
                return new ActivityAdapter(getContext());
            case 19: //联运游戏
                return new GameAdapter(getContext());
        }
        return null;
    }

    @Override
    protected void loadPage(int pageIndex, int pageSize) {
        ((ListPresenter) getBasePresenter()).getListData(((BaseListAdapter) getBaseAdapter()).getDatas().size() == 0, listType, pageIndex, position,
                ObjectUtils.isNull(tabData) ? "" : tabData.getLk(), ObjectUtils.isNull(otherRank) ? -1 : otherRank.getId(), dolls, redSelect);
    }

    @Override
    public void startLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        visibleToUser = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleToUser = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ObjectUtils.isNotNull(banners)) {
            banners.clear();
            banners = null;
        }
        DialogHelper.dismissIfShowing(selectDialog);
        DialogHelper.dismissIfShowing(progressDialog);
    }

    @Override
    protected void onBusEvent(BaseEvent json) {
        if (json instanceof AddressOperationRxBus) {  //修改默认、编辑、删除地址
            final AddressOperationRxBus operation = (AddressOperationRxBus) json;
            switch (operation.getType()) {
                case AddressOperationRxBus.DEFAULT:   //修改默认地址
                    // Each address action is gated on visibility, so hidden fragments on the same
                    // bus do nothing. Operation code 0 sets the default address, and the result
                    // comes back through setDefaultSucc.
                    if (visibleToUser) {
                        ((ListPresenter) getBasePresenter()).setDefaultAddress(0, operation.getAddressBean());
                    }
                    break;
                case AddressOperationRxBus.EDIT:  //编辑地址
                    if (visibleToUser) {
                        AddressActivity.startAddressActivity(getActivity(), operation.getAddressBean());
                    }
                    break;
                case AddressOperationRxBus.DELETE:
                    if (visibleToUser) {
                        // The content and hidden title are set only when the dialog is created
                        // here. The listener is replaced on every delete.
                        if (ObjectUtils.isNull(selectDialog)) {
                            selectDialog = new SelectDialog(getActivity());
                            selectDialog.setTitleVisible(false);
                            selectDialog.setContent(R.string.delete_address_is_yes_or_no);
                        }
                        selectDialog.setListener(new SelectDialog.SelectListener() {
                            @Override
                            public void onOk() {
                                ((ListPresenter) getBasePresenter()).setDefaultAddress(2, operation.getAddressBean());
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                        selectDialog.show();
                    }
                    break;
                case AddressOperationRxBus.UPDATE:
                case AddressOperationRxBus.APPLY_SUCCESS:
                    // Marks a refresh and reloads page 1, so the list is rebuilt after an address
                    // change or a successful apply.
                    isRefreshing = true;
                    pageIndex = 1;
                    loadPage(pageIndex, pageSize);
                    break;
            }
        } else if (json instanceof PaySuccessRxBus) {  //支付成功
            // Refreshes the coin text from the stored user, but only when coinView has been bound.
            UserBean user = AppConfig.getUser();
            if (ObjectUtils.isNotNull(user) && ObjectUtils.isNotNull(coinView)) {
                coinView.setText(user.getCoin() + "");
            }
        } else if (json instanceof QuestionRxBus) {    //回答问题
            // Marks the row remembered in clickedIndex as answered (setaStat(1)). Only types 0 and
            // 3 open rows that set that index.
            switch (listType) {
                case 0://抓取记录
                case 3://流水记录
                    ((GrabRecord) ((BaseListAdapter) getBaseAdapter()).getDatas().get(clickedIndex)).setaStat(1);
                    getWrapper().notifyDataSetChanged();
                    break;
            }
        } else if (json instanceof CloseActivityEvent) {
            // For each id map in the event, removes at most one doll with a matching "id". The
            // break after remove stops the iteration, which would otherwise fail with
            // ConcurrentModificationException. newDollMap then rebuilds the adapter's selection
            // state for the remaining rows.
            if (1 == listType) {
                CloseActivityEvent exchangeRxBus = (CloseActivityEvent) json;
                if (ObjectUtils.isNotNull(exchangeRxBus) && getBaseAdapter() instanceof DollListAdapter) {
                    List<DollBean> list = ((DollListAdapter) getBaseAdapter()).getDatas();
                    for (Map<String, String> map : exchangeRxBus.getIdList()) {
                        for (DollBean dollBean : list) {
                            if (dollBean.getId().equals(map.get("id"))) {
                                list.remove(dollBean);
                                break;
                            }
                        }
                    }
                    ((DollListAdapter) getBaseAdapter()).newDollMap();
                    getWrapper().notifyDataSetChanged();
                }
            }
        } else if (json instanceof GetUserDataRxBus ||
                json instanceof ExchangeSuccRxBus || json instanceof UserRxBus) {
            // User, exchange and user-data events all reload from page 1, with isRefreshing set
            // first.
            isRefreshing = true;
            pageIndex = 1;
            loadPage(pageIndex, pageSize);

            getWrapper().notifyDataSetChanged();
            if (json instanceof UserRxBus) {

            }
        }
    }

    @Override
    protected void onDataLoaded(boolean hasNextPage) {
        switch (listType) {
            case 1: //拥有娃娃
                if (position == 0) {
                    ((DollListAdapter) getBaseAdapter()).newDollMap();
                    // Sub-tab 0 rebuilds its selection map on each load and disables btn_onclick
                    // until a new selection is made.
                    findViewById(R.id.btn_onclick).setEnabled(false);
                }
                break;
            case 8: //排行榜
                // Only the first page holds the top three; later pages stay in the list.
                if (pageIndex > 1) {
                    break;
                }
                // Cleared first so that a refresh of page 1 rebuilds the podium instead of
                // appending to it.
                rankList.clear();
                for (int i = 0; i < RANK_COUNT; i++) {
                    if (((BaseListAdapter) adapter).getDatas().size() > 0) {
                        hasRanking = true;
                        // Always takes index 0 and then removes it, so the next pass takes the
                        // following row.
                        DollItem2 bean = (DollItem2) ((BaseListAdapter) adapter).getDatas().get(0);
                        rankList.add(bean);
                        bindRankView(bean, rankImageViews[i], rankNameViews[i], rankCoinViews[i]);
                        ((BaseListAdapter) adapter).getDatas().remove(0);
                    }
                }
                break;
            case 11: //卡券中心
                // Coupons turn load-more back on once there is no further page.
                if (!hasNextPage) {
                    refreshLayout.setEnableLoadmore(true);
                }
                break;
        }
    }

    /**
     * Null entries are skipped. The caught count is formatted through the caught_in_the string.
     */
    private void bindRankView(DollItem2 rankBean, ImageView imageView, TextView nameView, TextView coinView) {
        if (ObjectUtils.isNotNull(rankBean)) {
            nameView.setText(rankBean.getNa());
            coinView.setText(getString(R.string.caught_in_the, rankBean.getNu()));
            ImageLoader.loadImage(getActivity(), rankBean.getHd(), imageView);
        }
    }

    @Override
    public void setTotal(int total) {
        if (ObjectUtils.isNotNull(otherContentView)) {
            otherContentView.setText(getString(R.string.all_caught, total));
        }
    }

    @Override
    public void setListDataSucc(boolean isNextPager, List list) {
        super.setListDataSucc(isNextPager, list);
        ((BaseListAdapter) getBaseAdapter()).setLast(isNextPager);

        // Empty list: the refresh layout is hidden and the no-data page shown, with text, buttons
        // and load-more settings chosen by type.
        if (ObjectUtils.isEmpty(((BaseListAdapter) adapter).getDatas())) {
            refreshLayout.setVisibility(View.GONE);
            resetLoading();
            showCompleteLayout();
            showCompleteIcon(R.drawable.no_data);
            switch (listType) {
                case 0:   //抓取记录
                    SpannableString text = new SpannableString(getString(R.string.go_hold_the_doll));
                    // Colours the single character at index 3 (end index 4 is exclusive). Flag 33
                    // is SPAN_EXCLUSIVE_EXCLUSIVE.
                    text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.user_dot)), 3, 4, 33);
                    showCompleteText(text);
                    refreshLayout.setEnableLoadmore(false);
                    break;
                case 1://拥有娃娃
                    refreshLayout.setEnableLoadmore(false);
                    switch (position) {
                        case 0:
                            // Hides the on-click button and offers a start-game button, which
                            // reaches onOnClickButtonClick's else branch.
                            hideOnClickButton();
                            showLoadingIcon();
                            showCompleteTextRes(R.string.go_hold_the_doll_go);
                            showCompleteButtonRes(R.string.start_game);
                            break;
                        case 1:
                            showCompleteTextRes(R.string.go_hold_the_doll_go_send);
                            break;
                    }
                    break;
                case 2:
                case 20:
                    showCompleteTextRes(R.string.go_message_data);
                    break;
                case 3:   //流水记录
                    showCompleteTextRes(R.string.go_hold_the_doll_no);
                    showCompleteButtonRes(R.string.start_game);
                    refreshLayout.setEnableLoadmore(false);
                    break;
                case 5:   //活动通知
                    refreshLayout.setEnableLoadmore(false);
                    showCompleteTextRes(R.string.go_message);
                    break;
                case 6: //收货地址
                    showCompleteTextRes(R.string.no_address);
                    refreshLayout.setEnableLoadmore(false);
                    break;
                case 8:   //排行榜
                    // The list can be empty only because its rows moved into the podium. In that
                    // case the refresh layout and podium stay visible; with no podium at all the
                    // no-ranking message is shown.
                    refreshLayout.setVisibility(View.VISIBLE);
                    if (hasRanking) {
                        refreshLayout.setEnableRefresh(true);
                        headerView.setVisibility(View.VISIBLE);
                        hideLoading();
                    } else {
                        findViewById(R.id.fl_bg).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        showCompleteTextRes(R.string.no_ranking);
                    }
                    break;
                case 9:   //其它用户
                    break;
                case 10:   //我的热币
                    break;
                case 11: //无可用卡券
                    showLoadingIcon();
                    showCompleteTextRes(R.string.no_coupons);
                    refreshLayout.setEnableLoadmore(false);
                    break;
                case 12: //积分商城
                    hideLoading();
                    break;
                case 13: //兑换记录
                case 14: //兑换列表
                    refreshLayout.setEnableLoadmore(false);
                    showCompleteTextRes(R.string.no_exchange);
                    break;
                case 15: //领取记录
                    refreshLayout.setEnableAutoLoadmore(false);
                    showCompleteTextRes(R.string.go_change);
                    break;
                case 7:  //游戏列表
                    hideLoading();
                    break;
                case 16: //娃圈动态
                    refreshLayout.setEnableLoadmore(false);
                    showCompleteTextRes(R.string.no_dynamic);
                    break;
                case 18: //活动中心
                    refreshLayout.setEnableLoadmore(false);
                    showCompleteTextRes(R.string.text_activity_center_no);
                    break;
                case 19: // 游戏中心
                    refreshLayout.setEnableLoadmore(false);
                    showCompleteTextRes(R.string.text_activity_game_no);
                    break;
                case 17: //积分明细
                    break;
            }
        } else {
            // With rows present, loading is hidden and any header collapsed in initLoading is
            // shown at full size.
            hideLoading();
            switch (listType) {
                case 8:   //排行榜
                    if (ObjectUtils.isNotNull(headerView)) {
                        headerView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 0:   //已抓娃娃
                    if (ObjectUtils.isNotNull(headerView)) {
                        headerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    break;
                case 1://拥有娃娃
                    switch (position) {
                        case 0:
                            if (ObjectUtils.isNotNull(headerView)) {
                                // Expands the header that initLoading collapsed to one pixel.
                                headerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                            // Shows the two option buttons handled by onOptionLeftClick and
                            // onOptionRightClick.
                            showOptions();
                            break;
                    }
                    break;
                case 4://热币充值
                    ((BaseListAdapter) getBaseAdapter()).setLast(true);
                    refreshLayout.finishLoadmoreWithNoMoreData();
                    break;
                case 10:  //我的热币
                    // The coin page shows its total on the apply button, and both pull gestures
                    // are turned off.
                    showYesApply(((DollarListAdapter) getBaseAdapter()).getAllCoin());
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadmore(false);
                    break;
                case 11:  //卡券中心
                    if (getBaseAdapter() instanceof CouponsAdapter) {
                        ((BaseListAdapter) getBaseAdapter()).setLast(isNextPager);
                        if (isNextPager) {
                            refreshLayout.setEnableLoadmore(false);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onOptionLeftClick(View view) {
        List<DollBean> dolls = ((DollListAdapter) getBaseAdapter()).getDollList();
        if (dolls.size() > 0) {
            boolean hasShop = false;
            for (DollBean doll : dolls) {
                if (doll.getSd() == 0) {
                    hasShop = true;
                    break;
                }
            }
            if (hasShop) {
                ToastUtils.showToast(R.string.has_no_select_goods);
            } else {
                ApplyActivity.startApplyActivity(getActivity(), dolls);
            }
        } else {
            ToastUtils.showToast(R.string.no_select_goods);
        }

    }

    @Override
    protected void onOptionRightClick(View view) {
        if (0 == ((DollListAdapter) getBaseAdapter()).getRealDollList()) {
            List<DollBean> list = ((DollListAdapter) getBaseAdapter()).getRealDollLists();
            if (list.size() > 0) {
                UserListActivity.startUserActivity(getActivity(), UserListActivity.TYPE_EXCHANGE_DOLL, list);
            } else {
                ToastUtils.showToast(R.string.no_select_goods_dollar);
            }
        } else {
            ToastUtils.showToast(R.string.has_shop);
        }
    }

    @Override
    protected void onCompleteButtonClick(View view) {
        switch (listType) {
            case 6: //地址管理
                AddressActivity.startAddressActivity(getActivity(), new AddressBean());
                break;
            case 11: //卡券中心
                RxBus.getInstance().post(new CouponsEvent(null));
                AnalyticsLogger.logEventWithParam("60005", "Coupon", DensityUtils.getString(R.string.no_use_vouchers));
                break;
        }
    }

    @Override
    protected void onYesApplyClick(View view) {
        switch (listType) {
            case 10: //热币兑换货币
                List<Map<String, String>> dollList = ((DollarListAdapter) getBaseAdapter()).getDollId();
                if (ObjectUtils.isEmpty(dollList)) {
                    ToastUtils.showToast(R.string.no_select_goods);
                    return;
                }
                if (getBaseAdapter() instanceof DollarListAdapter) {
                    progressDialog = DialogHelper.showDialogRes(getActivity(), progressDialog, R.string.yes_apply_coin_ing);
                    ((ListPresenter) getBasePresenter()).getExchangeCoin(dollList, ((DollarListAdapter) getBaseAdapter()).getCoins());
                }
                break;
            case 14: //积分兑换兑换娃娃
                if (getBaseAdapter() instanceof ExchangeAdapter) {
                    if (((ExchangeAdapter) getBaseAdapter()).isSelectOk() && getActivity() instanceof UserListActivity) {
                        ((UserListActivity) getActivity()).onBackKey(-1, null);
                    }
                }
                break;
        }
    }

    @Override
    public void exchangeSucc() {
        ToastUtils.showToast(R.string.currency_exchange_success);
        UserListActivity.startUserActivity(getActivity(), UserListActivity.TYPE_DOLL_COIN);
    }

    @Override
    public void setDefaultFail(int type, String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void setDefaultSucc(int type, String addressId, String address) {
        switch (type) {
            case 0:
                ((AddressListAdapter) getBaseAdapter()).changeDefault(addressId);
                getWrapper().notifyDataSetChanged();
                break;
            case 2:
                ((AddressListAdapter) getBaseAdapter()).delItem(addressId);
                getWrapper().notifyDataSetChanged();
                if (((BaseListAdapter) getBaseAdapter()).getDatas().size() == 0) {
                    showLoadingIcon();
                    showCompleteLayout();
                    showCompleteIcon(R.drawable.no_data);
                    showCompleteTextRes(R.string.no_address);
                }
                break;
        }
    }

    @Override
    public void setListDataFail(String error) {
        super.setListDataFail(error);

        if (ObjectUtils.isNotEmpty(error)) {
            ToastUtils.showToast(error);
        } else {
            ToastUtils.showToast(R.string.no_network);
        }

        if (ObjectUtils.isEmpty(((BaseListAdapter) adapter).getDatas())) {
            resetLoading(); //停止动画
            showCompleteLayout();
            showCompleteIcon(R.drawable.no_net);
            showCompleteTextRes(R.string.no_network_new_load);
            showCompleteButtonRes(R.string.go_new_load);
            showNoNetwork = true;
        }
    }

    @Override
    protected void onOnClickButtonClick(View view) {
        if (showNoNetwork) {
            showNoNetwork = false;
            startAnimation();
            hideCompleteLayout();
            hideCompleteIcon();
            hideCompleteText();
            hideCompleteButton();
            if (7 == listType && ObjectUtils.isEmpty(banners) && ObjectUtils.isNotNull(tabData) && 1 == tabData.getDb()) {   //游戏列表
                ((ListPresenter) getBasePresenter()).getBannerList(1);
            } else if (12 == listType) {  //积分商城
                ((ListPresenter) getBasePresenter()).getBannerList(2);
            } else if (19 == listType) { //游戏中心
                ((ListPresenter) getBasePresenter()).getBannerList(3);
            }
            //网络链接恢复
            loadPage(pageIndex, pageSize);
        } else {
            RxBus.getInstance().post(new GameRxBus());
            NewMainActivity.startMainActivity(getActivity());
        }
    }

    /**
     * Factory used by createPresenter. Subclasses can override it to supply another ListPresenter.
     */
    protected ListPresenter createListPresenter() {
        return new ListPresenter();
    }
}
