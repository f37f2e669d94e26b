/*
 * Builds JSON request bodies for order, exchange, pack-submission, count and cancel calls, posts
 * them through OkHttpHelp, and sends each callback result to the attached PaypalView. Each
 * order-placing method first puts the view into a waiting state through startPay, then sets the ty
 * field: 1 or 0 from a boolean select flag, or a fixed 2 for the QQ variants. Every callback reads
 * getView again and drops the result when it returns null. Successful payloads are parsed with
 * fastjson into PayInfoResp, QQWalletOrderResp or UseCouponsBean, depending on the call.
 */
package com.alreza.view.user.paypal.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.alreza.R;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.PayInfoResp;
import com.alreza.bean.resp.QQWalletOrderResp;
import com.alreza.bean.resp.UseCouponsBean;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.user.paypal.view.PaypalView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaypalPresenter extends AppPresenter<PaypalView> {

    /**
     * Asks UnifiedOrderV2 for an order on item id; select true sends ty 1 and false sends ty 0.
     * For example, getPay("5", true, -1) posts {id:"5", ty:1} with no tid key.
     */
    public void getPay(String id, boolean select, int tid) {
        PaypalView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.startPay(R.string.please_wait);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("ty", select ? 1 : 0);
        // A tid of -1 means no tid, so the key is left out of the body rather than sent as -1.
        if (-1 != tid) {
            map.put("tid", tid);
        }

        // The event is logged before the request goes out, so it is recorded even when the order
        // call later fails; the label is the string for the chosen method.
        AnalyticsLogger.logEventWithParam("60005", "Paymethod", select ? DensityUtils.getString(R.string.select_pay_ali) : DensityUtils.getString(R.string.select_pay_wechat));

        OkHttpHelp.postOkUserHttp("https://api.clawgame.example/api/User/UnifiedOrderV2", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {
                PaypalView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.getPayFail(msg);
                }
            }

            @Override
            public void onSuccess(HttpResponse bean) {
                PaypalView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    // An empty data field leads to no view callback, so the view receives neither
                    // getPaySucc nor getPayFail and stays in the state startPay set.
                    if (ObjectUtils.isNotEmpty(bean.getData())) {
                        view.getPaySucc(JSON.parseObject(bean.getData(), PayInfoResp.class));
                    }
                }
            }
        }));
    }

    /**
     * Posts value a and reports the co value from the parsed UseCouponsBean to getRedCount;
     * network errors are ignored and the view gets no callback for them.
     */
    public void getRedData(double a) {
        Map<String, Object> map = new HashMap<>();
        map.put("a", a);

        OkHttpHelp.postOkUserHttp("https://api.clawgame.example/api/Ticket/AvailablePack", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(HttpResponse bean) {
                PaypalView view = getView();
                // Parsing runs before the view null check, so the payload is parsed even when the
                // result is then discarded; a null parse result sends nothing.
                UseCouponsBean data = JSON.parseObject(bean.getData(), UseCouponsBean.class);
                if (ObjectUtils.isNotNull(view)) {
                    if (ObjectUtils.isNotNull(data)) {
                        view.getRedCount(data.getCo());
                    }
                }
            }
        }));
    }

    /**
     * Follows the same flow as getRedData but against AvailablePost with an empty body, and
     * delivers the co value to getRedCourier instead of getRedCount.
     */
    public void getCourierData() {
        OkHttpHelp.postOkUserHttp("https://api.clawgame.example/api/Ticket/AvailablePost", "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(HttpResponse bean) {
                PaypalView view = getView();
                UseCouponsBean data = JSON.parseObject(bean.getData(), UseCouponsBean.class);
                if (ObjectUtils.isNotNull(view)) {
                    if (ObjectUtils.isNotNull(data)) {
                        view.getRedCourier(data.getCo());
                    }
                }
            }
        }));
    }

    /**
     * Exchanges aId using the crIds list, sent as a JSON array, with ty following the same 1/0
     * rule as getPay. Unlike goQqPay, no analytics event is logged on this path.
     */
    public void goPay(int aId, List<Integer> crIds, boolean select) {
        PaypalView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.startPay(R.string.please_wait);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("aId", aId);
        map.put("crIds", crIds);
        map.put("ty", select ? 1 : 0);
        OkHttpHelp.postOkUserHttp("https://api.clawgame.example/api/Mall/ExchangeV2", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {
                PaypalView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.payExchangeFail(msg);
                }
            }

            @Override
            public void onSuccess(HttpResponse bean) {
                PaypalView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    // As in getPay, empty data means no view callback; non-empty data is parsed as
                    // PayInfoResp and passed to payExchangeSucc.
                    if (ObjectUtils.isNotEmpty(bean.getData())) {
                        view.payExchangeSucc(JSON.parseObject(bean.getData(), PayInfoResp.class));
                    }
                }
            }
        }));
    }

    /**
     * Builds a DollPackV3 request where the tid key carries index, the aId key carries the tid
     * argument, and ids becomes an array of {id, tp} objects, one for each DollBean in list order.
     * For example, two beans produce ids:[{id,tp},{id,tp}].
     */
    public void submitApply(String tid, List<DollBean> ids, boolean select, int index) {
        PaypalView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.startPay(R.string.please_wait);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tid", index);
        map.put("aId", tid);

        List<Map> mapList = new ArrayList<>();
        // A null ids list throws here after startPay has already run; an empty list sends an empty
        // ids array.
        for (DollBean item : ids) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("id", item.getId());
            map1.put("tp", item.getTp());
            mapList.add(map1);
        }
        map.put("ids", mapList);
        map.put("ty", select ? 1 : 0);

        // Uses a different event code from getPay but the same method labels derived from select.
        AnalyticsLogger.logEventWithParam("12014", "Paymethod", select ? DensityUtils.getString(R.string.select_pay_ali) : DensityUtils.getString(R.string.select_pay_wechat));

        // Results go to the same payExchangeSucc and payExchangeFail callbacks as goPay, so the
        // view handles both kinds of result through one path.
        OkHttpHelp.postOkUserHttp("https://api.clawgame.example/api/User/DollPackV3", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {
                PaypalView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.payExchangeFail(msg);
                }
            }

            @Override
            public void onSuccess(HttpResponse bean) {
                PaypalView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    if (ObjectUtils.isNotEmpty(bean.getData())) {
                        view.payExchangeSucc(JSON.parseObject(bean.getData(), PayInfoResp.class));
                    }
                }
            }
        }));
    }

    /**
     * Sends a cancel request with no view feedback: type 2 targets CancelPack and any other value
     * targets CancelExchange. Both success and error callbacks are empty, so the outcome is never
     * reported.
     */
    public void cancelOrder(String id, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        OkHttpHelp.postOkUserHttp(2 == type ? "https://api.clawgame.example/api/User/CancelPack" : "https://api.clawgame.example/api/Mall/CancelExchange", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(HttpResponse bean) {

            }
        }));
    }

    /**
     * Same UnifiedOrderV2 request as getPay, but with ty fixed to 2. Results parse as QQWalletOrderResp
     * and go to the QQ callbacks.
     */
    public void getQQPay(String id, int tid) {
        PaypalView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.startPay(R.string.please_wait);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The fixed ty 2 replaces the select flag, so this method has no boolean parameter; tid
        // keeps the same -1 omission rule as getPay.
        map.put("ty", 2);
        if (-1 != tid) {
            map.put("tid", tid);
        }

        // The event code matches getPay's, while the label is the qq_wallet string, not the
        // qq_wallet_pay string used by the two QQ methods below.
        AnalyticsLogger.logEventWithParam("60005", "Paymethod", DensityUtils.getString(R.string.qq_wallet));

        OkHttpHelp.postOkUserHttp("https://api.clawgame.example/api/User/UnifiedOrderV2", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {
                PaypalView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.getQqPayFail(msg);
                }
            }

            @Override
            public void onSuccess(HttpResponse bean) {
                PaypalView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    if (ObjectUtils.isNotEmpty(bean.getData())) {
                        view.getQqPaySucc(JSON.parseObject(bean.getData(), QQWalletOrderResp.class));
                    }
                }
            }
        }));
    }

    /**
     * QQ counterpart of submitApply: it sends the same tid/aId/ids body, with ty fixed to 2, and
     * parses results as QQWalletOrderResp for getQqPaySucc or getQqPayFail.
     */
    public void submitQqApply(String tid, List<DollBean> ids, int index) {
        PaypalView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.startPay(R.string.please_wait);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tid", index);
        map.put("aId", tid);

        List<Map> mapList = new ArrayList<>();
        // A null ids list throws here just as in submitApply, after the waiting state is already
        // shown.
        for (DollBean item : ids) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("id", item.getId());
            map1.put("tp", item.getTp());
            mapList.add(map1);
        }
        map.put("ids", mapList);
        map.put("ty", 2);

        AnalyticsLogger.logEventWithParam("12014", "Paymethod", DensityUtils.getString(R.string.qq_wallet_pay));

        OkHttpHelp.postOkUserHttp("https://api.clawgame.example/api/User/DollPackV3", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {
                PaypalView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.getQqPayFail(msg);
                }
            }

            @Override
            public void onSuccess(HttpResponse bean) {
                PaypalView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    if (ObjectUtils.isNotEmpty(bean.getData())) {
                        view.getQqPaySucc(JSON.parseObject(bean.getData(), QQWalletOrderResp.class));
                    }
                }
            }
        }));
    }

    /**
     * QQ counterpart of goPay with ty fixed to 2. A successful payload parses as QQWalletOrderResp instead
     * of PayInfoResp.
     */
    public void goQqPay(int aId, List<Integer> crIds) {
        PaypalView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.startPay(R.string.please_wait);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("aId", aId);
        map.put("crIds", crIds);
        map.put("ty", 2);

        // Unlike goPay, this path logs an analytics event, under the same event code and label as
        // submitQqApply.
        AnalyticsLogger.logEventWithParam("12014", "Paymethod", DensityUtils.getString(R.string.qq_wallet_pay));

        OkHttpHelp.postOkUserHttp("https://api.clawgame.example/api/Mall/ExchangeV2", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {
                PaypalView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.getQqPayFail(msg);
                }
            }

            @Override
            public void onSuccess(HttpResponse bean) {
                PaypalView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    // Empty data again produces no callback; otherwise the payload is parsed as
                    // QQWalletOrderResp, not as the PayInfoResp that goPay uses.
                    if (ObjectUtils.isNotEmpty(bean.getData())) {
                        view.getQqPaySucc(JSON.parseObject(bean.getData(), QQWalletOrderResp.class));
                    }
                }
            }
        }));
    }
}
