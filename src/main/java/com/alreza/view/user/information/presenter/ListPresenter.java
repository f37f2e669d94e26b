/*
 * Loads paged lists and runs list-related actions for a ListView screen. getListData maps a
 * numeric type to an endpoint and extra parameters and posts {"i": pageIndex, ...}. In the
 * callback it switches on the same type to choose the response class, then hands isLastPage and
 * the list to setListDataSucc. The other methods delete addresses or set the default one, exchange
 * coins and beans, load banners and poll room status. They share only the attached view, the
 * cached user in AppConfig and static fields on DollApplication, and callbacks that touch the view
 * fetch it again with getView().
 */
package com.alreza.view.user.information.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.BaseApplication;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.helper.ClassHelper;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.ScreenUtil;
import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.app.ServerApi;
import com.alreza.app.DollApplication;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.list.ActivityResponse;
import com.alreza.bean.list.AddressResponse;
import com.alreza.bean.list.BannerResponse;
import com.alreza.bean.list.CoinResponse;
import com.alreza.bean.list.CouponsResponse;
import com.alreza.bean.list.DollResponse;
import com.alreza.bean.list.DollarResponse;
import com.alreza.bean.list.GameResponse;
import com.alreza.bean.list.MallResponse;
import com.alreza.bean.list.MessageResponse;
import com.alreza.bean.list.NewDollResponse;
import com.alreza.bean.list.RankResponse;
import com.alreza.bean.list.RechangeResponse;
import com.alreza.bean.list.RechargeResponse;
import com.alreza.bean.list.RecordResponse;
import com.alreza.bean.list.RoomListStatusResponse;
import com.alreza.bean.model.SpanPageResult;
import com.alreza.bean.resp.AddressBean;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.IntegralResponse;
import com.alreza.bean.resp.RoomItem;
import com.alreza.bean.resp.UserBean;
import com.alreza.bean.rxbus.AddressRxBus;
import com.alreza.bean.event.CloseActivityEvent;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.RxStreamHelper;
import com.alreza.common.callback.TaskCallback;
import com.alreza.view.home.ui.MainFragment;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.user.information.view.ListView;
import com.alreza.view.user.order.ui.ApplyActivity;
import com.kw.rxbus.RxBus;

import io.reactivex.FlowableEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * list列表
 */

//第一个变量判断是否延迟加载
//第二个变量是判断需要请求的接口名称
//第三个变量是记录当前的位置
//第四个变量是type=1、4、8时的列表类型
//第五个变量是type=7时房间列表的接口地址
//第六个变量是type=9时的房间id
//第七个变量是type=10时要兑换的娃娃列表
//第八个变量是type=11时的金额，为0时获取券列表
public class ListPresenter extends AppPresenter<ListView> {

    /**
     * The same type value drives both the request switch and the success switch, so adding a type
     * means adding a case to each; a type outside 0–20 leaves httpUrl empty and the call returns
     * without any request or view callback.
     */
    public void getListData(final boolean shouldDelay, final int type, final int pageIndex, final int integerType, final String url, final int roomId, final List<DollBean> list, final double money) {

        Map<String, Object> params = new HashMap<String, Object>();

        String httpUrl = "";

        // Every request carries pageIndex as "i" whatever the type; the cases below only add keys
        // to this map.
        params.put("i", pageIndex);

        switch (type) {
            case 0:
                //保卫战-被抓列表
                httpUrl = "https://api.clawgame.example/api/User/CatchedRecord";
                break;
            case 1:
                //已申请发货列表、未申请发货列表
                httpUrl = 0 == integerType ? "https://api.clawgame.example/api/User/NotApplySendV2" : "https://api.clawgame.example/api/User/ApplySendV3";
                break;
            case 2:

                //是游戏中获取列表
                httpUrl = "https://api.clawgame.example/api/User/Order";
                break;
            case 3:
                //娃娃记录-抓中列表
                httpUrl = "https://api.clawgame.example/api/User/CatchRecord";
                break;
            case 4:
                //充值\\包月列表
                httpUrl = 0 == integerType ? "https://api.clawgame.example/api/Config/RechargeItem" : "https://api.clawgame.example/api/Config/BeanItem";
                break;
            case 5:
                //获取系统消息
                httpUrl = "https://api.clawgame.example/api/User/Message";
                break;
            case 6:
                //获取收货地址
                httpUrl = "https://api.clawgame.example/api/User/GetAddressList";
                break;
            case 7:
                //获取房间列表，使用传入的接口地址
                httpUrl = url;
                break;
            case 8:
                //活动获取排行榜还是历史记录
                params.put("tp", integerType);
                httpUrl = "https://api.clawgame.example/api/App/Rank";
                break;
            case 9:
                //获取房间内被抓记录
                params.put("id", roomId);
                httpUrl = "https://api.clawgame.example/api/User/UserCatched";
                break;
            case 10:
                // Builds crIds from the id of each DollBean. A null list still sends the request
                // with an empty array; for example, two beans with ids 5 and 8 give {"i":
                // pageIndex, "crIds": [5, 8]}.
                List<Object> listId = new ArrayList<Object>();
                if (ObjectUtils.isNotNull(list)) {
                    for (DollBean bean : list) {
                        listId.add(bean.getId());
                    }
                }
                params.put("crIds", listId);

                httpUrl = "https://api.clawgame.example/api/User/ExchangeDollCoin";
                break;
            case 11:
                // Endpoint choice for type 11 goes in this order: if ApplyActivity is anywhere on
                // the activity stack, Ticket/Post is used whatever money is. Otherwise money 0
                // requests User/Ticket with extra keys, and any non-zero money requests
                // Ticket/Pack. money itself is never added to params.
                if (ActivityStack.getInstance().hasActivity(ApplyActivity.class)) {
                    httpUrl = "https://api.clawgame.example/api/Ticket/Post";
                } else {
                    if (0 == money) {
                        // "a" is 1 when the activity whose class name is built from the text_wxpay
                        // string resource and the package name is on the stack, otherwise 0; "e"
                        // forwards DollApplication.stateCode as it stands.
                        params.put("a", ActivityStack.getInstance().hasActivity(ClassHelper.getClass(BaseApplication.getInstance().getString(R.string.text_wxpay, BaseApplication.getInstance().getPackageName()))) ? 1 : 0);
                        params.put("e", DollApplication.stateCode);

                        httpUrl = "https://api.clawgame.example/api/User/Ticket";
                    } else {
                        httpUrl = "https://api.clawgame.example/api/Ticket/Pack";
                    }
                }
                break;
            case 12:
                //获取积分商城列表
                httpUrl = "https://api.clawgame.example/api/Mall/List";
                break;
            case 13:
                //获取积分之家列表
                httpUrl = "https://api.clawgame.example/api/Mall/ExRec";
                break;
            case 14:
                //兑换积分
                httpUrl = "https://api.clawgame.example/api/User/ExchangeDolls";
                break;
            case 15:
                //获取系统消息
                httpUrl = "https://api.clawgame.example/api/User/Message";
                break;
            case 16:
                //活动获取积分商城列表
                httpUrl = "https://api.clawgame.example/api/Mall/List";
                break;
            case 17:
                //获取积分记录
                httpUrl = "https://api.clawgame.example/api/Task/PointOrder";
                break;

            case 18:
                //活动通知列表
                httpUrl = "https://api.clawgame.example/api/ActivityCenter/List";
                break;

            case 19:
                //是游戏通知列表
                httpUrl = "https://api.clawgame.example/api/Game/List";
                break;
            case 20:
                //是投币记录
                httpUrl = "https://api.clawgame.example/api/User/Bean";
                break;
        }

        // startLoad is reached only when a URL was chosen, so an unmapped type, or type 7 with an
        // empty url, gives the view no signal at all.
        if (!ObjectUtils.isEmpty(httpUrl)) {
            ListView view = getView();
            if (ObjectUtils.isNotNull(view)) {
                view.startLoad();
            }

            OkHttpHelp.postOkUserHttp(httpUrl, JSON.toJSONString(params), new BaseCallback(new BaseCallback.BaseInterface() {

                @Override
                public void onError(int code, String msg) {
                    ListView view = getView();
                    switch (type) {
                        // A failed room list calls ServerApi.fetchMaintenanceStatus() before the view check, so
                        // it runs even when no view is attached.
                        case 7:
                            //竟然获取失败了
                            ServerApi.fetchMaintenanceStatus();
                            break;
                    }
                    if (ObjectUtils.isNotNull(view)) {
                        view.setListDataFail(msg);
                    }
                }

                @Override
                public void onSuccess(HttpResponse bean) {
                    ListView view = getView();
                    // A detached view or an empty data payload ends the success path here, with
                    // neither setListDataSucc nor setListDataFail sent.
                    if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(bean.getData())) {

                        // Types that share a response class are grouped: 0/3/9 records, 2/20 coin
                        // entries, 12/16 mall items and 13/14 RechangeResponse. Each case drops
                        // the result silently when parsing yields null.
                        switch (type) {
                            case 0:
                            case 3:
                            case 9:
                                RecordResponse response = JSON.parseObject(bean.getData(), RecordResponse.class);
                                if (ObjectUtils.isNotNull(response)) {
                                    //获取房间内被抓记录列表，设置总数量
                                    if (9 == type) {
                                        // Only room-level catch records (type 9) report a total to
                                        // the view; types 0 and 3 use the same parser but skip
                                        // setTotal.
                                        view.setTotal(response.getTotal());
                                    }
                                    view.setListDataSucc(response.isLastPage(), response.getList());
                                }

                                break;
                            case 1:
                                // The parser must match the endpoint chosen above: 0 reads
                                // DollResponse and 1 reads NewDollResponse. Any other integerType
                                // still calls ApplySendV3, but no case here parses it, so nothing
                                // reaches the view.
                                switch (integerType) {
                                    case 0:
                                        DollResponse dollResponse = JSON.parseObject(bean.getData(), DollResponse.class);
                                        if (ObjectUtils.isNotNull(dollResponse)) {
                                            view.setListDataSucc(dollResponse.isLastPage(), dollResponse.getList());
                                        }
                                        break;

                                    case 1:
                                        NewDollResponse newDollResponse = JSON.parseObject(bean.getData(), NewDollResponse.class);

                                        if (ObjectUtils.isNotNull(newDollResponse)) {
                                            view.setListDataSucc(newDollResponse.isLastPage(), newDollResponse.getList());
                                        }
                                        break;
                                }
                                break;
                            case 2:
                            case 20:
                                CoinResponse coinResponse = JSON.parseObject(bean.getData(), CoinResponse.class);
                                if (ObjectUtils.isNotNull(coinResponse)) {
                                    view.setListDataSucc(coinResponse.isLastPage(), coinResponse.getList());
                                }
                                break;
                            case 4:
                                RechargeResponse rechargeResponse = JSON.parseObject(bean.getData(), RechargeResponse.class);
                                if (ObjectUtils.isNotNull(rechargeResponse)) {
                                    view.setListDataSucc(rechargeResponse.isLastPage(), rechargeResponse.getList());
                                }
                                break;
                            case 5:
                                MessageResponse messageResponse = JSON.parseObject(bean.getData(), MessageResponse.class);
                                if (ObjectUtils.isNotNull(messageResponse)) {
                                    view.setListDataSucc(messageResponse.isLastPage(), messageResponse.getList());
                                }
                                break;
                            case 6:
                                AddressResponse addressResponse = JSON.parseObject(bean.getData(), AddressResponse.class);
                                if (ObjectUtils.isNotNull(addressResponse)) {
                                    view.setListDataSucc(addressResponse.isLastPage(), addressResponse.getList());
                                }
                                break;
                            case 7:
                                // With shouldDelay, parsing waits for a 300 ms sleep inside the
                                // RxStreamHelper stream; without it, the room list is parsed and
                                // delivered at once.
                                if (shouldDelay) {
                                    new RxStreamHelper<Object>().subscribeWithCallback(new TaskCallback() {

                                        @Override
                                        public void subscribe(FlowableEmitter subscriber) throws Exception {
                                            Thread.sleep(300);
                                            // No item is emitted; completing the emitter is what
                                            // triggers onComplete, which does the parsing.
                                            subscriber.onComplete();
                                        }

                                        @Override
                                        public void onComplete() {
                                            // The view captured before the wait is reused here,
                                            // and getView() is not consulted again after the 300
                                            // ms.
                                            SpanPageResult response = JSON.parseObject(bean.getData(), SpanPageResult.class);
                                            if (ObjectUtils.isNotNull(response)) {
                                                view.setListDataSucc(response.isLastPage(), response.getList());
                                                // Room lists also pass a span value; setSpan follows
                                                // setListDataSucc in both the delayed and the
                                                // immediate branch.
                                                view.setSpan(response.getSpan());
                                            }
                                        }

                                    });
                                } else {
                                    SpanPageResult roomResponse = JSON.parseObject(bean.getData(), SpanPageResult.class);
                                    if (ObjectUtils.isNotNull(roomResponse)) {
                                        view.setListDataSucc(roomResponse.isLastPage(), roomResponse.getList());
                                        view.setSpan(roomResponse.getSpan());
                                    }
                                }
                                break;
                            case 8:
                                RankResponse rankResponse = JSON.parseObject(bean.getData(), RankResponse.class);
                                if (ObjectUtils.isNotNull(rankResponse)) {
                                    view.setListDataSucc(rankResponse.isLastPage(), rankResponse.getList());
                                }
                                break;
                            case 10:
                                DollarResponse dollarResponse = JSON.parseObject(bean.getData(), DollarResponse.class);
                                if (ObjectUtils.isNotNull(dollarResponse)) {
                                    view.setListDataSucc(dollarResponse.isLastPage(), dollarResponse.getList());
                                }
                                break;
                            case 11:
                                // All three type-11 endpoints are parsed with the same
                                // CouponsResponse class.
                                CouponsResponse couponsResponse = JSON.parseObject(bean.getData(), CouponsResponse.class);
                                if (ObjectUtils.isNotNull(couponsResponse)) {
                                    view.setListDataSucc(couponsResponse.isLastPage(), couponsResponse.getList());
                                }
                                break;
                            case 12:
                            case 16:
                                MallResponse mallResponse = JSON.parseObject(bean.getData(), MallResponse.class);
                                if (ObjectUtils.isNotNull(mallResponse)) {
                                    view.setListDataSucc(mallResponse.isLastPage(), mallResponse.getList());
                                }
                                break;
                            case 13:
                            case 14:
                                RechangeResponse rechangeResponse = JSON.parseObject(bean.getData(), RechangeResponse.class);
                                if (ObjectUtils.isNotNull(rechangeResponse)) {
                                    view.setListDataSucc(rechangeResponse.isLastPage(), rechangeResponse.getList());
                                }
                                break;
                            case 15:
                                MessageResponse messageSysResponse = JSON.parseObject(bean.getData(), MessageResponse.class);
                                if (ObjectUtils.isNotNull(messageSysResponse)) {
                                    view.setListDataSucc(messageSysResponse.isLastPage(), messageSysResponse.getList());
                                }
                                break;
                            case 17:
                                IntegralResponse integralResponse = JSON.parseObject(bean.getData(), IntegralResponse.class);
                                if (ObjectUtils.isNotNull(integralResponse)) {
                                    view.setListDataSucc(integralResponse.isLastPage(), integralResponse.getList());
                                }
                                break;
                            case 18:
                                ActivityResponse activityResponse = JSON.parseObject(bean.getData(), ActivityResponse.class);
                                if (ObjectUtils.isNotNull(activityResponse)) {
                                    view.setListDataSucc(activityResponse.isLastPage(), activityResponse.getList());
                                }
                                break;

                            case 19:
                                GameResponse gameResponse = JSON.parseObject(bean.getData(), GameResponse.class);
                                if (ObjectUtils.isNotNull(gameResponse)) {
                                    view.setListDataSucc(gameResponse.isLastPage(), gameResponse.getList());
                                }
                                break;
                        }
                    }
                }
            }));
        }
    }

    /**
     * type 2 deletes the address and any other type sets it as the default; both actions send only
     * the address id. The type is passed back in both callbacks so the view can tell which action
     * finished.
     */
    public void setDefaultAddress(final int type, final AddressBean bean) {

        Map<String, Object> param = new HashMap<>();
        param.put("id", bean.getId());

        OkHttpHelp.postOkUserHttp(2 == type ? "https://api.clawgame.example/api/User/AddressDel" : "https://api.clawgame.example/api/User/SetDefaultAddress", JSON.toJSONString(param), new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onError(int code, String msg) {
                ListView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    // An empty server message falls back to delete_fail for type 2 and
                    // setting_fail for any other type.
                    view.setDefaultFail(type, ObjectUtils.isEmpty(msg) ? DensityUtils.getString(2 == type ? R.string.delete_fail : R.string.setting_fail) : msg);
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                ListView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    if (2 == type) {
                        //删除默认地址真删除
                        RxBus.getInstance().post(new AddressRxBus(bean.getId()));
                    }
                    // On success the server message wins when it is non-empty; otherwise
                    // delete_succ or setting_succ is shown. For deletion, AddressRxBus is posted
                    // before setDefaultSucc.
                    view.setDefaultSucc(type, bean.getId(), ObjectUtils.isEmpty(baseBean.getMessage()) ? DensityUtils.getString(2 == type ? R.string.delete_succ : R.string.setting_succ) : baseBean.getMessage());
                }
            }
        }));
    }

    /**
     * Only the id/integral maps are sent, as "ids"; sum is never sent to the server and is used
     * only to raise the local coin count on success.
     */
    public void getExchangeCoin(final List<Map<String, String>> idIntegralList, final int sum) {
        Map<String, Object> param = new HashMap<>();
        param.put("ids", idIntegralList);

        OkHttpHelp.postOkUserHttp("https://api.clawgame.example/api/User/ExchangeCoinV2", JSON.toJSONString(param), new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onError(int code, String msg) {
                ListView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    // Failures reuse setDefaultFail with type 0, the same view callback the
                    // address actions report through.
                    view.setDefaultFail(0, msg);
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                ListView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    //兑换成功后累加本地金币
                    UserBean userBean = AppConfig.getUser();
                    if (ObjectUtils.isNotNull(userBean)) {
                        // For example, a cached coin of 100 and a sum of 30 leave 130 saved
                        // locally; no fresh balance is read from the response.
                        userBean.setCoin(userBean.getCoin() + sum);
                    }
                    AppConfig.saveUser(userBean);

                    view.exchangeSucc();

                    // CloseActivityEvent carries the same idIntegralList that was submitted, and
                    // it is posted after exchangeSucc.
                    RxBus.getInstance().post(new CloseActivityEvent(idIntegralList));
                }
            }
        }));
    }


    //1 房间、2 商城、3 游戏的banner
    public void getBannerList(final int id) {
        // id 1 maps to the room banner, 2 to the mall banner and 3 to the game banner; any other
        // id leaves url as the empty string, and it is passed on as is.
        String url = "";
        switch (id) {
            case 1:
                url = "https://api.clawgame.example/api/Room/Banner";
                break;
            case 2:
                url = "https://api.clawgame.example/api/Mall/Banner";
                break;
            case 3:
                url = "https://api.clawgame.example/api/Game/Banner";
                break;
        }

        // Banners use postOkHttp with a null body rather than postOkUserHttp. Errors are ignored,
        // so the view only hears about a successful load.
        OkHttpHelp.postOkHttp(url, null, new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                ListView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    BannerResponse response = JSON.parseObject(baseBean.getData(), BannerResponse.class);
                    if (ObjectUtils.isNotNull(response)) {
                        // id is passed back so that a view showing several banner sets knows which
                        // one arrived.
                        view.getBannerList(response.getList(), id);
                    }
                }
            }
        }));
    }

    public void getRoomStatus(final Activity activity, final List<RoomItem> list, final int viewPager) {
        // Polling goes ahead only when the app is not under maintenance, the given activity is the
        // current one, it is a NewMainActivity showing a MainFragment whose pager position equals
        // viewPager, and the screen is on. Short-circuit order matters: each instanceof test runs
        // before the cast that follows it.
        if (DollApplication.isUnderMaintenance
                || activity != ActivityStack.getInstance().currentActivity()
                || !(activity instanceof NewMainActivity)
                || !(((NewMainActivity) activity).getCurrentFragment() instanceof MainFragment)
                || ((MainFragment) ((NewMainActivity) activity).getCurrentFragment()).getViewPager() != viewPager
                || ScreenUtil.isScreenOff()) {
            return;
        }

        // Room ids are collected in list order and sent as "rooms"; an empty list still sends a
        // request with an empty array.
        List<Object> listID = new ArrayList<Object>();

        for (RoomItem bean : list) {
            listID.add(bean.getId());
        }

        Map<String, Object> param = new HashMap<>();
        param.put("rooms", listID);

        // Errors are ignored. getStatusList is called only when the reply has a non-empty list, so
        // an empty reply leaves the statuses the view already shows.
        OkHttpHelp.postOkHttp("https://api.clawgame.example/api/Room/ListStatusV3", JSON.toJSONString(param), new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                ListView view = getView();
                if (ObjectUtils.isNotNull(view)) {

                    RoomListStatusResponse response = JSON.parseObject(baseBean.getData(), RoomListStatusResponse.class);

                    if (ObjectUtils.isNotNull(response) && ObjectUtils.isNotEmpty(response.getList())) {
                        view.getStatusList(response.getList());
                    }
                }
            }
        }));
    }


    /**
     * Failure is reported through beanExchangeFail only when a view is attached, but the success
     * path never touches the view.
     */
    public void getExchangeBean(final String id) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);

        OkHttpHelp.postOkUserHttp("https://api.clawgame.example/api/User/ExchangeBean", JSON.toJSONString(param), new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onError(int code, String msg) {
                ListView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.beanExchangeFail();
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                // Success refreshes user info from the server and shows a toast whether or not any
                // screen is attached.
                ServerApi.fetchUserInfo(true);
                ToastUtils.showToast(R.string.exchange_integral_succ);

                // pendingKey is cleared once recorded, so each value is reported a single time.
                if (ObjectUtils.isNotEmpty(DollApplication.pendingKey)) {
                    AnalyticsLogger.logEventWithParam("27011", "game name", DollApplication.pendingKey);
                    DollApplication.pendingKey = "";
                }
            }
        }));
    }

}
