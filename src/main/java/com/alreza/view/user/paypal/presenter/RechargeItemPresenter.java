/*
 * Loads the recharge item list and hands it to a ChargeRecordsView. loadData posts an empty body
 * with the user token. A failure or an unparsable response shows the network error, and otherwise
 * the parsed list goes to showRecords.
 */
package com.alreza.view.user.paypal.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.model.MessageHolder;
import com.alreza.view.user.paypal.contract.ChargeRecordsView;

public class RechargeItemPresenter extends BasePresenter<ChargeRecordsView> {
	public void loadData() {
		HttpClient.postJsonWithToken("https://api.dollshop.example/api/Config/HRechargeItem", "", new ApiCallback(new ApiCallback.Listener() {
			@Override
			public void onFailure(int code, String msg) {
				ChargeRecordsView v = getView();
				if (ObjectUtils.isNotNull(v)) {
					v.showNetworkError();
				}
			}

			@Override
			public void onSuccess2(HttpResponse response) {
				ChargeRecordsView v = getView();
				if (ObjectUtils.isNotNull(v)) {
					// The local variable shadows the MessageHolder type name, so later uses in
					// this block refer to the parsed object.
					MessageHolder MessageHolder = JSON.parseObject(response.getData(), MessageHolder.class);
					// When parsing gives null, the network error is shown and no empty list is passed on.
					if (ObjectUtils.isNotNull(MessageHolder)) {
						v.showRecords(MessageHolder.getList());
					} else {
						v.showNetworkError();
					}
				}
			}
		}));
	}
}
