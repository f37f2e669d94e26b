/*
 * Sends payment, exchange, pack and cancel requests for the charge screen and routes each response
 * to a ChargeView callback. Every request builds a Map, serialises it with fastjson and posts it
 * with the user token through HttpClient. Each callback fetches the view again and skips it when
 * null, because a response can arrive after the view is gone. The isAli methods send ty 1 or 0 and
 * report through the charge or order callbacks. The QQ wallet methods always send ty 2, parse a
 * QQWalletOrderResp and report through the onQQWallet callbacks.
 */
package com.alreza.view.user.paypal.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.alreza.R;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.CoinInfo;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.PayInfoResp;
import com.alreza.bean.resp.QQWalletOrderResp;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.user.paypal.contract.ChargeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentPresenter extends BasePresenter<ChargeView> {
	/**
	 * Creates a unified order for one item. A tid of -1 means no tid key is sent, so tid -1 gives
	 * a body with only id and ty, while tid 5 adds tid 5.
	 */
	public void payOrder(String id, boolean isAli, int tid) {
		ChargeView v = getView();
		if (ObjectUtils.isNotNull(v)) {
			v.showLoading(R.string.please_wait);
		}

		Map<String, Object> params = new HashMap<>();
		params.put("id", id);
		params.put("ty", isAli ? 1 : 0);
		if (-1 != tid) {
			params.put("tid", tid);
		}
		// Logs which method was chosen, using the localized Ali or WeChat label as the parameter
		// value.
		AnalyticsLogger.logEventWithParam("60005", "Paymethod", isAli ? DensityUtils.getString(R.string.select_pay_ali) : DensityUtils.getString(R.string.select_pay_wechat));
		HttpClient.postJsonWithToken("https://api.dollshop.example/api/User/UnifiedOrderV2", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
			@Override
			public void onFailure(int code, String msg) {
				ChargeView v = getView();
				if (ObjectUtils.isNotNull(v)) {
					v.onChargeFailed(msg);
				}
			}

			@Override
			public void onSuccess2(HttpResponse response) {
				ChargeView v = getView();
				// A success with empty data triggers no view callback, so the view only hears
				// about a parsed PayInfoResp.
				if (ObjectUtils.isNotNull(v) && ObjectUtils.isNotEmpty(response.getData())) {
					v.onChargeOrderCreated(JSON.parseObject(response.getData(), PayInfoResp.class));
				}
			}
		}));
	}

	/**
	 * 根据金额加载可用的券
	 *
	 * @param money 金额
	 */
	public void loadAvailablePack(double money) {
		// Sends the amount under the key a; failures are ignored, so the view keeps whatever it
		// showed before.
		Map<String, Object> p = new HashMap<>();
		p.put("a", money);
		HttpClient.postJsonWithToken("https://api.dollshop.example/api/Ticket/AvailablePack", JSON.toJSONString(p), new ApiCallback(new ApiCallback.Listener() {

			@Override
			public void onFailure(int code, String msg) {
			}

			@Override
			public void onSuccess2(HttpResponse response) {
				ChargeView v = getView();
				CoinInfo m = JSON.parseObject(response.getData(), CoinInfo.class);
				// The null check on m skips the view when the data parses to nothing, so
				// showCoinNum only ever gets a parsed value.
				if (ObjectUtils.isNotNull(v) && ObjectUtils.isNotNull(m)) {
					v.showCoinNum(m.getCo());
				}
			}
		}));
	}

	/**
	 * 加载适用的券
	 */
	public void loadAvailablePost() {
		// Posts an empty body; like loadAvailablePack it ignores failures, but it passes the
		// parsed count to showCount instead.
		HttpClient.postJsonWithToken("https://api.dollshop.example/api/Ticket/AvailablePost", "", new ApiCallback(new ApiCallback.Listener() {

			@Override
			public void onFailure(int code, String msg) {
			}

			@Override
			public void onSuccess2(HttpResponse response) {
				ChargeView v = getView();
				CoinInfo m = JSON.parseObject(response.getData(), CoinInfo.class);
				if (ObjectUtils.isNotNull(v) && ObjectUtils.isNotNull(m)) {
					v.showCount(m.getCo());
				}
			}
		}));
	}

	/**
	 * 兑换
	 */
	public void exchange(int payType, List<Integer> coinsRecords, boolean isAli) {
		// Exchanges the given coin records; unlike exchangeByQQWallet it logs no analytics event.
		ChargeView v = getView();
		if (ObjectUtils.isNotNull(v)) {
			v.showLoading(R.string.please_wait);
		}

		Map<String, Object> params = new HashMap<>();
		params.put("aId", payType);
		params.put("crIds", coinsRecords);
		params.put("ty", isAli ? 1 : 0);
		HttpClient.postJsonWithToken("https://api.dollshop.example/api/Mall/ExchangeV2", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
			@Override
			public void onFailure(int code, String msg) {
				ChargeView v = getView();
				if (ObjectUtils.isNotNull(v)) {
					v.onOrderPayFailed(msg);
				}
			}

			@Override
			public void onSuccess2(HttpResponse response) {
				ChargeView v = getView();
				if (ObjectUtils.isNotNull(v) && ObjectUtils.isNotEmpty(response.getData())) {
					v.onOrderPayCreated(JSON.parseObject(response.getData(), PayInfoResp.class));
				}
			}
		}));
	}

	/**
	 * 订单支付
	 */
	public void dollPack(String payType, List<DollBean> orders, boolean isAli, int tid) {
		// Pays for a batch of orders. Unlike payOrder, tid is always sent, including -1.
		ChargeView v = getView();
		if (ObjectUtils.isNotNull(v)) {
			v.showLoading(R.string.please_wait);
		}

		Map<String, Object> params = new HashMap<>();
		params.put("tid", tid);
		params.put("aId", payType);
		List<Map> list = new ArrayList<>();
		// Each DollBean is reduced to its id and tp values. Two orders give an ids list of two
		// maps, and an empty list sends ids as an empty array.
		for (DollBean _order : orders) {
			Map<String, Object> map = new HashMap<>();
			map.put("id", _order.getId());
			map.put("tp", _order.getTp());
			list.add(map);
		}
		params.put("ids", list);
		params.put("ty", isAli ? 1 : 0);
		AnalyticsLogger.logEventWithParam("12014", "Paymethod", isAli ? DensityUtils.getString(R.string.select_pay_ali) : DensityUtils.getString(R.string.select_pay_wechat));
		HttpClient.postJsonWithToken("https://api.dollshop.example/api/User/DollPackV3", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
			@Override
			public void onFailure(int code, String msg) {
				ChargeView v = getView();
				if (ObjectUtils.isNotNull(v)) {
					v.onOrderPayFailed(msg);
				}
			}

			@Override
			public void onSuccess2(HttpResponse response) {
				ChargeView v = getView();
				if (ObjectUtils.isNotNull(v) && ObjectUtils.isNotEmpty(response.getData())) {
					v.onOrderPayCreated(JSON.parseObject(response.getData(), PayInfoResp.class));
				}
			}
		}));
	}

	/**
	 * 取消订单
	 */
	public void cancelOrder(String orderType, int type) {
		// The orderType argument is sent under the key id.
		Map<String, Object> params = new HashMap<>();
		params.put("id", orderType);
		// A type of 2 cancels through the pack-cancel endpoint, and any other value through the
		// exchange-cancel endpoint. Both results are ignored, so the caller gets no confirmation.
		HttpClient.postJsonWithToken((2 == type ? "https://api.dollshop.example/api/User/CancelPack" : "https://api.dollshop.example/api/Mall/CancelExchange"), JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
			@Override
			public void onFailure(int code, String msg) {
			}

			@Override
			public void onSuccess2(HttpResponse response) {
			}
		}));
	}

	/**
	 * Same endpoint and optional tid rule as payOrder, but with ty fixed at 2 and a QQ wallet
	 * result type.
	 */
	public void payByQQWallet(String id, int tid) {
		ChargeView v = getView();
		if (ObjectUtils.isNotNull(v)) {
			v.showLoading(R.string.please_wait);
		}

		Map<String, Object> params = new HashMap<>();
		params.put("id", id);
		params.put("ty", 2);
		if (-1 != tid) {
			params.put("tid", tid);
		}
		AnalyticsLogger.logEventWithParam("60005", "Paymethod", DensityUtils.getString(R.string.qq_wallet));
		HttpClient.postJsonWithToken("https://api.dollshop.example/api/User/UnifiedOrderV2", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
			@Override
			public void onFailure(int code, String msg) {
				ChargeView v = getView();
				if (ObjectUtils.isNotNull(v)) {
					v.onQQWalletPayFailed(msg);
				}
			}

			@Override
			public void onSuccess2(HttpResponse response) {
				ChargeView v = getView();
				if (ObjectUtils.isNotNull(v) && ObjectUtils.isNotEmpty(response.getData())) {
					v.onQQWalletOrderCreated(JSON.parseObject(response.getData(), QQWalletOrderResp.class));
				}
			}
		}));
	}

	/**
	 * Mirrors dollPack with ty fixed at 2: tid is always sent and each order is reduced to id and
	 * tp.
	 */
	public void dollPackByQQWallet(String payType, List<DollBean> orders, int tid) {
		ChargeView v = getView();
		if (ObjectUtils.isNotNull(v)) {
			v.showLoading(R.string.please_wait);
		}

		Map<String, Object> params = new HashMap<>();
		params.put("tid", tid);
		params.put("aId", payType);
		List<Map> list = new ArrayList<>();
		for (DollBean _order : orders) {
			Map<String, Object> map = new HashMap<>();
			map.put("id", _order.getId());
			map.put("tp", _order.getTp());
			list.add(map);
		}
		params.put("ids", list);
		params.put("ty", 2);
		AnalyticsLogger.logEventWithParam("12014", "Paymethod", DensityUtils.getString(R.string.qq_wallet_pay));
		HttpClient.postJsonWithToken("https://api.dollshop.example/api/User/DollPackV3", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
			@Override
			public void onFailure(int code, String msg) {
				ChargeView v = getView();
				if (ObjectUtils.isNotNull(v)) {
					v.onQQWalletPayFailed(msg);
				}
			}

			@Override
			public void onSuccess2(HttpResponse response) {
				ChargeView v = getView();
				if (ObjectUtils.isNotNull(v) && ObjectUtils.isNotEmpty(response.getData())) {
					v.onQQWalletOrderCreated(JSON.parseObject(response.getData(), QQWalletOrderResp.class));
				}
			}
		}));
	}

	/**
	 * Mirrors exchange with ty fixed at 2, but it also logs the QQ wallet payment event.
	 */
	public void exchangeByQQWallet(int payType, List<Integer> coinsRecords) {
		ChargeView v = getView();
		if (ObjectUtils.isNotNull(v)) {
			v.showLoading(R.string.please_wait);
		}

		Map<String, Object> params = new HashMap<>();
		params.put("aId", payType);
		params.put("crIds", coinsRecords);
		params.put("ty", 2);
		AnalyticsLogger.logEventWithParam("12014", "Paymethod", DensityUtils.getString(R.string.qq_wallet_pay));
		HttpClient.postJsonWithToken("https://api.dollshop.example/api/Mall/ExchangeV2", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
			@Override
			public void onFailure(int code, String msg) {
				ChargeView v = getView();
				if (ObjectUtils.isNotNull(v)) {
					v.onQQWalletPayFailed(msg);
				}
			}

			@Override
			public void onSuccess2(HttpResponse response) {
				ChargeView v = getView();
				if (ObjectUtils.isNotNull(v) && ObjectUtils.isNotEmpty(response.getData())) {
					v.onQQWalletOrderCreated(JSON.parseObject(response.getData(), QQWalletOrderResp.class));
				}
			}
		}));
	}
}
