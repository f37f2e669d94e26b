/*
 * Fetches the recharge item list from the config endpoint and passes it to the attached
 * PayChargeView, or tells the view that loading failed without giving a reason.
 */
package com.alreza.view.user.paypal.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.list.RechargeItemResponse;
import com.alreza.view.user.paypal.view.PayChargeView;

public class PayChargePresenter extends AppPresenter<PayChargeView> {

    public void getHRechargeItem() {
        // The body is empty, and the callback may run at any later time, so each branch reads
        // getView again and does nothing when it returns null.
        OkHttpHelp.postOkUserHttp("https://api.clawgame.example/api/Config/HRechargeItem", "",
                new BaseCallback(new BaseCallback.BaseInterface() {
                    @Override
                    public void onError(int code, String msg) {
                        PayChargeView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            // The error code and message are dropped, so the view only learns that
                            // the request failed.
                            view.getItemFail();
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse bean) {
                        PayChargeView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            // If the payload parses to null, neither getItemSucc nor getItemFail
                            // is called, so the view gets no signal at all.
                            RechargeItemResponse res = JSON.parseObject(bean.getData(), RechargeItemResponse.class);
                            if (ObjectUtils.isNotNull(res)) {
                                view.getItemSucc(res.getList());
                            }
                        }
                    }
                }));
    }

}
