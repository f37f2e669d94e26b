/*
 * Loads paged lists, banners and room statuses for the user screens, and sends address, coin and
 * bean exchange requests, reporting every result to a PagedListView. loadList turns a numeric type
 * (plus subType and a few type-specific arguments) into an endpoint and a JSON body, posts it, and
 * on success parses the response data into the holder class chosen by the same type before calling
 * showList. The other methods each post one request and map the reply to a view callback or an
 * RxBus event. Every callback re-reads the view through getView() and does nothing view-related if
 * it is gone, so a detached screen simply drops results.
 */
package com.alreza.view.user.information.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.BaseApplication;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ScreenUtil;
import com.core.lib.util.ToastUtils;
import com.core.lib.helper.ClassHelper;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.app.ServerApi;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.event.AddressIdEvent;
import com.alreza.bean.event.CloseActivityEvent;
import com.alreza.bean.model.ActivityHolder;
import com.alreza.bean.model.AddressHolder;
import com.alreza.bean.model.BannerDetailHolder;
import com.alreza.bean.model.BannerHolder;
import com.alreza.bean.model.CartHolder;
import com.alreza.bean.model.DollHolder;
import com.alreza.bean.model.FeedbackHolder;
import com.alreza.bean.model.GiftHolder;
import com.alreza.bean.model.LevelHolder;
import com.alreza.bean.model.LogisticsHolder;
import com.alreza.bean.model.MallHolder;
import com.alreza.bean.model.NoticeHolder;
import com.alreza.bean.model.OrderDetailHolder;
import com.alreza.bean.model.ReportHolder;
import com.alreza.bean.model.SearchHolder;
import com.alreza.bean.model.ShareHolder;
import com.alreza.bean.model.ShopHolder;
import com.alreza.bean.model.SpanPageResult;
import com.alreza.bean.model.SystemHolder;
import com.alreza.bean.model.UserHolder;
import com.alreza.bean.model.VideoHolder;
import com.alreza.bean.model.WalletHolder;
import com.alreza.bean.resp.AddressBean;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.IntegralResponse;
import com.alreza.bean.resp.RoomItem;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.callback.TaskCallback;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.RxStreamHelper;
import com.alreza.common.util.TaskUtils;
import com.alreza.view.home.ui.HomeTabFragment;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.user.information.contract.PagedListView;
import com.alreza.view.user.order.ui.ApplyActivity;
import com.kw.rxbus.RxBus;

import io.reactivex.FlowableEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter with no state of its own: everything a request needs is passed in as arguments or read
 * from static application state at call time, and the only link to the screen is the view held by
 * BasePresenter.
 */
public class UserInfoPresenter extends BasePresenter<PagedListView> {
    /**
     * Works in two stages keyed by the same type value: the first switch picks the URL, the server
     * flag and extra body fields, and the success callback's switch picks the parser. Several
     * arguments matter only for one type: url for 7, userId for 9, dolls for 10, amount for 11,
     * and delayed only changes how type 7 results are delivered. subType picks between two
     * endpoints for types 1, 4, 24, 25 and 26, and becomes the "tp" field for type 8.
     */
    public void loadList(final boolean delayed, final int type, int pageIndex, final int subType, String url, int userId, List<DollBean> dolls, double amount) {
        String requestUrl;
        // Passed straight to postJsonWithFlag as its flag argument; it is only set true for types
        // 23 to 26, whose endpoints are on the second host.
        boolean useAltServer = false;
        // Stays empty unless type is 26, and the default branch copies it into requestUrl, so any
        // type without its own case ends up with an empty URL.
        String subListUrl = "";
        Map params = new HashMap();
        // The page index goes into every body under "i", even for types whose endpoints are not
        // paged.
        params.put("i", Integer.valueOf(pageIndex));
        switch (type) {
            case 0:
                requestUrl = "https://api.catchgame.example/api/User/CatchedRecord";
                break;
            case 1:
                // subType 0 picks the first endpoint and any other value picks the second, but the
                // success switch only parses subType 0 (ReportHolder) and 1 (LogisticsHolder); for
                // example subType 2 sends the second request and then shows nothing.
                if (subType == 0) {
                    requestUrl = "https://api.catchgame.example/api/User/NotApplySendV2";
                    break;
                }
                requestUrl = "https://api.catchgame.example/api/User/ApplySendV3";
                break;
            case 2:
                requestUrl = "https://api.catchgame.example/api/User/Order";
                break;
            case 3:
                requestUrl = "https://api.catchgame.example/api/User/CatchRecord";
                break;
            case 4:
                // Both endpoints of this type are parsed with ShareHolder on success, so subType
                // only changes which list is fetched.
                if (subType == 0) {
                    requestUrl = "https://api.catchgame.example/api/Config/RechargeItem";
                    break;
                }
                requestUrl = "https://api.catchgame.example/api/Config/BeanItem";
                break;
            case 5:
                requestUrl = "https://api.catchgame.example/api/User/Message";
                break;
            case 6:
                requestUrl = "https://api.catchgame.example/api/User/GetAddressList";
                break;
            case 7:
                // this type requests the URL passed in by the caller
                requestUrl = url;
                break;
            case 8:
                // Only type 8 sends subType in the body, under "tp"; for the other types subType
                // affects only which endpoint is chosen.
                params.put("tp", Integer.valueOf(subType));
                requestUrl = "https://api.catchgame.example/api/App/Rank";
                break;
            case 9:
                // The user id goes under "id"; this type's results also report the total through
                // onPageSelected before showList.
                params.put("id", Integer.valueOf(userId));
                requestUrl = "https://api.catchgame.example/api/User/UserCatched";
                break;
            case 10:
                // Only the ids of the given dolls are sent; a null dolls list still sends "crIds"
                // as an empty list rather than skipping the request.
                List arrayList = new ArrayList();
                if (ObjectUtils.isNotNull(dolls)) {
                    for (DollBean doll : dolls) {
                        arrayList.add(doll.getId());
                    }
                }
                params.put("crIds", arrayList);
                requestUrl = "https://api.catchgame.example/api/User/ExchangeDollCoin";
                break;
            case 11:
                // Three-way choice checked in order: an ApplyActivity anywhere in the activity
                // stack wins; otherwise an amount of exactly 0.0 picks the second endpoint with
                // the extra "a" and "e" fields; any other amount picks the third. For example
                // amount 12.5 with no ApplyActivity open posts to the third endpoint with only "i"
                // in the body.
                if (ActivityStack.getInstance().contains(ApplyActivity.class)) {
                    requestUrl = "https://api.catchgame.example/api/Ticket/Post";
                    break;
                }
                if (0.0d == amount) {
                    // "a" is 1 when an activity whose class is looked up by name from a string
                    // resource formatted with the package name is in the stack, else 0.
                    params.put("a", Integer.valueOf(ActivityStack.getInstance().contains(ClassHelper.getClass(BaseApplication.getInstance().getString(R.string.text_wxpay, new Object[]{BaseApplication.getInstance().getPackageName()}))) ? 1 : 0));
                    // "e" reads the static DollApplication.stateCode at the moment of the call, so
                    // it must be set before this type is loaded.
                    params.put("e", DollApplication.stateCode);
                    requestUrl = "https://api.catchgame.example/api/User/Ticket";
                    break;
                }
                requestUrl = "https://api.catchgame.example/api/Ticket/Pack";
                break;
            case 12:
                requestUrl = "https://api.catchgame.example/api/Mall/List";
                break;
            case 13:
                requestUrl = "https://api.catchgame.example/api/Mall/ExRec";
                break;
            case 14:
                requestUrl = "https://api.catchgame.example/api/User/ExchangeDolls";
                break;
            // Types 5 and 15 post to the same endpoint and both parse as OrderDetailHolder; types
            // 12 and 16 are paired in the same way with WalletHolder.
            case 15:
                requestUrl = "https://api.catchgame.example/api/User/Message";
                break;
            case 16:
                requestUrl = "https://api.catchgame.example/api/Mall/List";
                break;
            case 17:
                requestUrl = "https://api.catchgame.example/api/Task/PointOrder";
                break;
            case 18:
                requestUrl = "https://api.catchgame.example/api/ActivityCenter/List";
                break;
            case 19:
                requestUrl = "https://api.catchgame.example/api/Game/List";
                break;
            case 20:
                requestUrl = "https://api.catchgame.example/api/User/Bean";
                break;
            // Types 23 to 26 all set useAltServer, which postJsonWithFlag receives to route the
            // request to the second host.
            case 23:
                requestUrl = "https://api.taskcenter.example/api/User/Message";
                useAltServer = true;
                break;
            case 24:
                useAltServer = true;
                // subType 0 picks the first endpoint and any other value the second; both replies
                // parse as AddressHolder.
                if (subType == 0) {
                    requestUrl = "https://api.taskcenter.example/api/User/Profit";
                    break;
                }
                requestUrl = "https://api.taskcenter.example/api/User/Provide";
                break;
            case 25:
                useAltServer = true;
                // subType 0 picks the first endpoint and any other value the second; both replies
                // parse as ShopHolder.
                if (subType == 0) {
                    requestUrl = "https://api.taskcenter.example/api/User/Cash";
                    break;
                }
                requestUrl = "https://api.taskcenter.example/api/User/ExchangeRecord";
                break;
            // The chosen URL is left in subListUrl and the missing break lets control fall into
            // default, which copies it into requestUrl; the task id sent as "tid" is read from
            // static TaskUtils.currentTid at call time.
            case 26:
                if (subType == 0) {
                    subListUrl = "https://api.taskcenter.example/api/Task/SubList";
                } else {
                    subListUrl = "https://api.taskcenter.example/api/Task/RetainSubList";
                }
                useAltServer = true;
                params.put("tid", TaskUtils.currentTid);
                // falls through to use the sub list URL
            default:
                // For types with no case of their own (21, 22, negatives, or above 26) subListUrl
                // is still empty here, so the request is skipped below.
                requestUrl = subListUrl;
                break;
        }
        // With an empty URL nothing happens at all: no loading indicator, no request and no
        // callback to the view; this also covers type 7 called with an empty url.
        if (!ObjectUtils.isEmpty(requestUrl)) {
            // The view is only read here to start the loading indicator; the callbacks fetch it
            // again because the screen may have detached while the request was in flight.
            final PagedListView pagedListView = getView();
            if (ObjectUtils.isNotNull(pagedListView)) {
                pagedListView.showLoading();
            }
            // The raw params map is serialized with fastjson, so values such as the dolls id list
            // become JSON arrays in the body.
            HttpClient.postJsonWithFlag(requestUrl, JSON.toJSONString(params), useAltServer, new ApiCallback(new ApiCallback.Listener() {
                @Override
                public void onFailure(int code, String message) {
                    PagedListView pagedListView = UserInfoPresenter.this.getView();
                    // Only type 7 failures also trigger fetchMaintenanceStatus, and that call runs
                    // even when the view is gone.
                    switch (type) {
                        case 7:
                            ServerApi.fetchMaintenanceStatus();
                            break;
                    }
                    if (ObjectUtils.isNotNull(pagedListView)) {
                        // The server message is passed through unchanged; unlike handleAddress
                        // there is no fallback text when it is empty.
                        pagedListView.showError(message);
                    }
                }

                @Override
                public void onSuccess2(HttpResponse httpResponse) {
                    PagedListView pagedListView = UserInfoPresenter.this.getView();
                    // Both an attached view and non-empty data are required; an empty data field
                    // means no view method is called on success.
                    if (ObjectUtils.isNotNull(pagedListView) && ObjectUtils.isNotEmpty(httpResponse.getData())) {
                        // Each type maps to exactly one holder class whose isLastPage and getList
                        // feed showList; types sharing an endpoint or layout share a case.
                        switch (type) {
                            case 0:
                            case 3:
                            case 9: {
                                SearchHolder searchHolder = JSON.parseObject(httpResponse.getData(), SearchHolder.class);
                                if (ObjectUtils.isNotNull(searchHolder)) {
                                    // Only type 9, the per-user list, reports the total count, and
                                    // it does so before the list is shown.
                                    if (9 == type) {
                                        pagedListView.onPageSelected(searchHolder.getTotal());
                                    }
                                    pagedListView.showList(searchHolder.isLastPage(), searchHolder.getList());
                                    return;
                                }
                                return;
                            }
                            case 1:
                                // Mirrors the URL choice made from subType; subType values other
                                // than 0 and 1 parse nothing.
                                switch (subType) {
                                    case 0: {
                                        ReportHolder reportHolder = JSON.parseObject(httpResponse.getData(), ReportHolder.class);
                                        if (ObjectUtils.isNotNull(reportHolder)) {
                                            pagedListView.showList(reportHolder.isLastPage(), reportHolder.getList());
                                            return;
                                        }
                                        return;
                                    }
                                    case 1: {
                                        LogisticsHolder logisticsHolder = JSON.parseObject(httpResponse.getData(), LogisticsHolder.class);
                                        if (ObjectUtils.isNotNull(logisticsHolder)) {
                                            pagedListView.showList(logisticsHolder.isLastPage(), logisticsHolder.getList());
                                            return;
                                        }
                                        return;
                                    }
                                    default:
                                        return;
                                }
                            case 2:
                            case 20: {
                                GiftHolder giftHolder = JSON.parseObject(httpResponse.getData(), GiftHolder.class);
                                if (ObjectUtils.isNotNull(giftHolder)) {
                                    pagedListView.showList(giftHolder.isLastPage(), giftHolder.getList());
                                    return;
                                }
                                return;
                            }
                            case 4: {
                                ShareHolder shareHolder = JSON.parseObject(httpResponse.getData(), ShareHolder.class);
                                if (ObjectUtils.isNotNull(shareHolder)) {
                                    pagedListView.showList(shareHolder.isLastPage(), shareHolder.getList());
                                    return;
                                }
                                return;
                            }
                            case 5: {
                                OrderDetailHolder orderDetailHolder = JSON.parseObject(httpResponse.getData(), OrderDetailHolder.class);
                                if (ObjectUtils.isNotNull(orderDetailHolder)) {
                                    pagedListView.showList(orderDetailHolder.isLastPage(), orderDetailHolder.getList());
                                    return;
                                }
                                return;
                            }
                            case 6: {
                                UserHolder userHolder = JSON.parseObject(httpResponse.getData(), UserHolder.class);
                                if (ObjectUtils.isNotNull(userHolder)) {
                                    pagedListView.showList(userHolder.isLastPage(), userHolder.getList());
                                    return;
                                }
                                return;
                            }
                            case 7: {
                                // With delayed set, delivery waits until the helper's stream
                                // completes; without it the same parsing runs at once below.
                                if (delayed) {
                                    // deliver the result after a short pause
                                    new RxStreamHelper<>().subscribeWithCallback(new TaskCallback() {
                                        @Override
                                        public void subscribe(FlowableEmitter emitter) throws Exception {
                                            // The subscribe step only pauses 300 ms and then
                                            // completes, so onComplete fires after that pause; no
                                            // data travels through the emitter.
                                            Thread.sleep(300);
                                            emitter.onComplete();
                                        }

                                        @Override
                                        public void onComplete() {
                                            // Parsing happens after the pause, and it uses the
                                            // view captured before the pause rather than calling
                                            // getView() again.
                                            SpanPageResult spanPageResult = JSON.parseObject(httpResponse.getData(), SpanPageResult.class);
                                            if (ObjectUtils.isNotNull(spanPageResult)) {
                                                pagedListView.showList(spanPageResult.isLastPage(), spanPageResult.getList());
                                                // After the list, the span value from the same
                                                // response is handed to showPageError.
                                                pagedListView.showPageError(spanPageResult.getSpan());
                                            }
                                        }
                                    });
                                    return;
                                }
                                SpanPageResult spanPageResult = JSON.parseObject(httpResponse.getData(), SpanPageResult.class);
                                if (ObjectUtils.isNotNull(spanPageResult)) {
                                    pagedListView.showList(spanPageResult.isLastPage(), spanPageResult.getList());
                                    pagedListView.showPageError(spanPageResult.getSpan());
                                    return;
                                }
                                return;
                            }
                            case 8: {
                                ActivityHolder activityHolder = JSON.parseObject(httpResponse.getData(), ActivityHolder.class);
                                if (ObjectUtils.isNotNull(activityHolder)) {
                                    pagedListView.showList(activityHolder.isLastPage(), activityHolder.getList());
                                    return;
                                }
                                return;
                            }
                            case 10: {
                                FeedbackHolder feedbackHolder = JSON.parseObject(httpResponse.getData(), FeedbackHolder.class);
                                if (ObjectUtils.isNotNull(feedbackHolder)) {
                                    pagedListView.showList(feedbackHolder.isLastPage(), feedbackHolder.getList());
                                    return;
                                }
                                return;
                            }
                            case 11: {
                                DollHolder dollHolder = JSON.parseObject(httpResponse.getData(), DollHolder.class);
                                if (ObjectUtils.isNotNull(dollHolder)) {
                                    pagedListView.showList(dollHolder.isLastPage(), dollHolder.getList());
                                    return;
                                }
                                return;
                            }
                            case 12: {
                                WalletHolder walletHolder = JSON.parseObject(httpResponse.getData(), WalletHolder.class);
                                if (ObjectUtils.isNotNull(walletHolder)) {
                                    pagedListView.showList(walletHolder.isLastPage(), walletHolder.getList());
                                    return;
                                }
                                return;
                            }
                            case 13:
                            case 14: {
                                BannerDetailHolder bannerDetailHolder = JSON.parseObject(httpResponse.getData(), BannerDetailHolder.class);
                                if (ObjectUtils.isNotNull(bannerDetailHolder)) {
                                    pagedListView.showList(bannerDetailHolder.isLastPage(), bannerDetailHolder.getList());
                                    return;
                                }
                                return;
                            }
                            case 15: {
                                OrderDetailHolder orderDetailHolder = JSON.parseObject(httpResponse.getData(), OrderDetailHolder.class);
                                if (ObjectUtils.isNotNull(orderDetailHolder)) {
                                    pagedListView.showList(orderDetailHolder.isLastPage(), orderDetailHolder.getList());
                                    return;
                                }
                                return;
                            }
                            case 16: {
                                WalletHolder walletHolder = JSON.parseObject(httpResponse.getData(), WalletHolder.class);
                                if (ObjectUtils.isNotNull(walletHolder)) {
                                    pagedListView.showList(walletHolder.isLastPage(), walletHolder.getList());
                                    return;
                                }
                                return;
                            }
                            case 17: {
                                IntegralResponse pointOrderPage = JSON.parseObject(httpResponse.getData(), IntegralResponse.class);
                                if (ObjectUtils.isNotNull(pointOrderPage)) {
                                    pagedListView.showList(pointOrderPage.isLastPage(), pointOrderPage.getList());
                                    return;
                                }
                                return;
                            }
                            case 18: {
                                BannerHolder bannerHolder = JSON.parseObject(httpResponse.getData(), BannerHolder.class);
                                if (ObjectUtils.isNotNull(bannerHolder)) {
                                    pagedListView.showList(bannerHolder.isLastPage(), bannerHolder.getList());
                                    return;
                                }
                                return;
                            }
                            case 19: {
                                LevelHolder levelHolder = JSON.parseObject(httpResponse.getData(), LevelHolder.class);
                                if (ObjectUtils.isNotNull(levelHolder)) {
                                    pagedListView.showList(levelHolder.isLastPage(), levelHolder.getList());
                                    return;
                                }
                                return;
                            }
                            case 23: {
                                NoticeHolder noticeHolder = JSON.parseObject(httpResponse.getData(), NoticeHolder.class);
                                if (ObjectUtils.isNotNull(noticeHolder)) {
                                    pagedListView.showList(noticeHolder.isLastPage(), noticeHolder.getList());
                                    return;
                                }
                                return;
                            }
                            case 24: {
                                AddressHolder addressHolder = JSON.parseObject(httpResponse.getData(), AddressHolder.class);
                                if (ObjectUtils.isNotNull(addressHolder)) {
                                    pagedListView.showList(addressHolder.isLastPage(), addressHolder.getList());
                                    return;
                                }
                                return;
                            }
                            case 25: {
                                ShopHolder shopHolder = JSON.parseObject(httpResponse.getData(), ShopHolder.class);
                                if (ObjectUtils.isNotNull(shopHolder)) {
                                    pagedListView.showList(shopHolder.isLastPage(), shopHolder.getList());
                                    return;
                                }
                                return;
                            }
                            case 26: {
                                // Repeats the subType test used to choose the URL: subType 0
                                // parses as SystemHolder, any other value as CartHolder.
                                if (subType == 0) {
                                    SystemHolder systemHolder = JSON.parseObject(httpResponse.getData(), SystemHolder.class);
                                    if (ObjectUtils.isNotNull(systemHolder)) {
                                        pagedListView.showList(systemHolder.isLastPage(), systemHolder.getList());
                                        return;
                                    }
                                    return;
                                }
                                CartHolder cartHolder = JSON.parseObject(httpResponse.getData(), CartHolder.class);
                                if (ObjectUtils.isNotNull(cartHolder)) {
                                    pagedListView.showList(cartHolder.isLastPage(), cartHolder.getList());
                                    return;
                                }
                                return;
                            }
                            // Types that produced a request but have no parser here, such as
                            // subType 2 of type 1, end without any view call.
                            default:
                                return;
                        }
                    }
                }
            }));
        }
    }

    /**
     * Posts the address id to one of two endpoints chosen by action, and reports back through
     * showResult with the same action so the view knows which operation finished; addressBean must
     * be non-null because its id is read immediately.
     */
    public void handleAddress(final int action, final AddressBean addressBean) {
        Map params = new HashMap();
        params.put("id", addressBean.getId());
        // action 2 deletes the address, anything else makes it the default
        HttpClient.postJsonWithToken(2 == action ? "https://api.catchgame.example/api/User/AddressDel" : "https://api.catchgame.example/api/User/SetDefaultAddress", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int code, String message) {
                PagedListView pagedListView = UserInfoPresenter.this.getView();
                if (ObjectUtils.isNotNull(pagedListView)) {
                    // An empty server message is replaced by a local string chosen by action,
                    // delete failure for 2 and setting failure otherwise.
                    pagedListView.showResult(action, ObjectUtils.isEmpty(message) ? DensityUtils.getString(2 == action ? R.string.delete_fail : R.string.setting_fail) : message);
                }
            }

            @Override
            public void onSuccess2(HttpResponse httpResponse) {
                PagedListView pagedListView = UserInfoPresenter.this.getView();
                if (ObjectUtils.isNotNull(pagedListView)) {
                    if (2 == action) {
                        // The deletion event carrying the id is posted only for action 2, and only
                        // when a view is still attached, since it sits inside the view check.
                        RxBus.getInstance().post(new AddressIdEvent(addressBean.getId()));
                    }
                    // Success uses the overload that also carries the address id, with the same
                    // empty-message fallback as failure but using the success strings.
                    pagedListView.showResult(action, addressBean.getId(), ObjectUtils.isEmpty(httpResponse.getMessage()) ? DensityUtils.getString(2 == action ? R.string.delete_succ : R.string.setting_succ) : httpResponse.getMessage());
                }
            }
        }));
    }

    /**
     * Sends the id maps for exchange; coins is not sent to the server and only adjusts the locally
     * stored balance once the exchange succeeds.
     */
    public void applyDollar(final List<Map<String, String>> ids, final int coins) {
        Map params = new HashMap();
        params.put("ids", ids);
        HttpClient.postJsonWithToken("https://api.catchgame.example/api/User/ExchangeCoinV2", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int code, String message) {
                PagedListView pagedListView = UserInfoPresenter.this.getView();
                if (ObjectUtils.isNotNull(pagedListView)) {
                    // Failure is reported with action 0 and the raw server message.
                    pagedListView.showResult(0, message);
                }
            }

            @Override
            public void onSuccess2(HttpResponse httpResponse) {
                PagedListView pagedListView = UserInfoPresenter.this.getView();
                if (ObjectUtils.isNotNull(pagedListView)) {
                    // The stored user profile is updated locally by adding coins, for example a
                    // balance of 100 with coins 30 becomes 130, instead of fetching the profile
                    // again.
                    UserProfile userData = AppSettings.getUserData();
                    if (ObjectUtils.isNotNull(userData)) {
                        userData.setCoin(userData.getCoin() + coins);
                    }
                    // The profile is written back after the update so later reads of AppSettings
                    // see the new coin count.
                    AppSettings.setUserData(userData);
                    pagedListView.onExchangeSuccess();
                    // The same ids list passed in is broadcast on RxBus after the view is told, so
                    // other screens can react to the exchanged items.
                    RxBus.getInstance().post(new CloseActivityEvent(ids));
                }
            }
        }));
    }

    /**
     * bannerType values 1 to 3 pick the endpoint, and the same value is handed back to showItems
     * so the view can tell which banner list arrived.
     */
    public void loadBanner(final int bannerType) {
        String url = "";
        switch (bannerType) {
            case 1:
                url = "https://api.catchgame.example/api/Room/Banner";
                break;
            case 2:
                url = "https://api.catchgame.example/api/Mall/Banner";
                break;
            case 3:
                url = "https://api.catchgame.example/api/Game/Banner";
                break;
        }
        // The request has no body, and failures are ignored so the view keeps whatever it already
        // shows.
        HttpClient.postJsonAsUser(url, (String) null, new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onSuccess2(HttpResponse httpResponse) {
                PagedListView pagedListView = UserInfoPresenter.this.getView();
                if (ObjectUtils.isNotNull(pagedListView)) {
                    // Parsed as VideoHolder; unlike loadList, empty data is not checked before
                    // parsing.
                    VideoHolder videoHolder = JSON.parseObject(httpResponse.getData(), VideoHolder.class);
                    if (ObjectUtils.isNotNull(videoHolder)) {
                        pagedListView.showItems(videoHolder.getList(), bannerType);
                    }
                }
            }
        }));
    }

    /**
     * The poll runs only when every one of these holds: isUnderMaintenance is false, the activity is the
     * current one and a NewMainActivity, its current fragment check passes, the tab index matches,
     * and the screen is on. Otherwise the call does nothing.
     */
    public void refreshRoomStatus(Activity activity, List<RoomItem> roomItems, int tabIndex) {
        // only poll while the given home tab is visible in the foreground main activity
        if (!DollApplication.isUnderMaintenance && activity == ActivityStack.getInstance().getCurrentActivity() && (activity instanceof NewMainActivity) && ((NewMainActivity) activity).getCurrentFragment() instanceof HomeTabFragment && ((HomeTabFragment) ((NewMainActivity) activity).getCurrentFragment()).getCurrentTab() == tabIndex && !ScreenUtil.isScreenOff()) {
            List arrayList = new ArrayList();
            for (RoomItem roomItem : roomItems) {
                arrayList.add(roomItem.getId());
            }
            Map params = new HashMap();
            params.put("rooms", arrayList);
            // Failures are ignored, so a missed poll leaves the previous room statuses on screen
            // until the next call.
            HttpClient.postJsonAsUser("https://api.catchgame.example/api/Room/ListStatusV3", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
                @Override
                public void onFailure(int code, String message) {
                }

                @Override
                public void onSuccess2(HttpResponse httpResponse) {
                    PagedListView pagedListView = UserInfoPresenter.this.getView();
                    if (ObjectUtils.isNotNull(pagedListView)) {
                        MallHolder mallHolder = JSON.parseObject(httpResponse.getData(), MallHolder.class);
                        // Unlike the banner call, an empty status list is also skipped, so the
                        // view never receives an empty update from this poll.
                        if (ObjectUtils.isNotNull(mallHolder) && ObjectUtils.isNotEmpty(mallHolder.getList())) {
                            pagedListView.showItems(mallHolder.getList());
                        }
                    }
                }
            }));
        }
    }

    /**
     * A failed exchange asks the view to offer a recharge rather than showing a message.
     */
    public void exchangeBean(String itemId) {
        // The item id is the only body field; the result goes to the server-side balance, which is
        // refreshed on success.
        Map params = new HashMap();
        params.put("id", itemId);
        HttpClient.postJsonWithToken("https://api.catchgame.example/api/User/ExchangeBean", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int code, String message) {
                PagedListView pagedListView = UserInfoPresenter.this.getView();
                if (ObjectUtils.isNotNull(pagedListView)) {
                    pagedListView.onRefresh();
                }
            }

            @Override
            public void onSuccess2(HttpResponse httpResponse) {
                // The user info refresh and the toast run whether or not a view is attached,
                // because this callback never checks the view.
                ServerApi.fetchUserInfo(true);
                ToastUtils.show(R.string.exchange_integral_succ);
                // pendingKey is logged with the event and then cleared, so it is reported only
                // once, on the first successful exchange after it was set.
                if (ObjectUtils.isNotEmpty(DollApplication.pendingKey)) {
                    AnalyticsLogger.logEventWithParam("27011", "game name", DollApplication.pendingKey);
                    DollApplication.pendingKey = "";
                }
            }
        }));
    }
}
