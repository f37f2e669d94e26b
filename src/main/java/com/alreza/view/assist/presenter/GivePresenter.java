/*
 * Presenter for the gift screen with two independent requests. getDollsList loads the list of
 * giftable items and hands it to GiveView.GetGiveDolls. getGiveDolls posts a caller-built
 * parameter map and passes the raw HttpResponse to GiveView.GetGiveDollsOthers. Each callback
 * reads the view only when the response arrives.
 */
package com.alreza.view.assist.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.list.GiveDollsValueResponse;
import com.alreza.view.assist.view.GiveView;

import java.util.Map;

public class GivePresenter extends AppPresenter<GiveView> {

    public GivePresenter() {
    }

    /**
     * 获取娃
     * 娃币数等
     */
    public void getDollsList() {
        // The request is sent with an empty body, so the item list does not depend on any
        // parameters.
        OkHttpHelp.postOkUserHttp("https://api.doll.example/api/Config/GiftItem", "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(HttpResponse mBaseBeans) {
                GiveDollsValueResponse askPrizeBean;
                GiveView giveView = getView();
                // The data is parsed only when the payload is non-empty and a view is attached,
                // and nothing happens otherwise.
                if (ObjectUtils.isNotEmpty(mBaseBeans.getData()) && ObjectUtils.isNotNull(giveView)) {
                    askPrizeBean = JSON.parseObject(mBaseBeans.getData(), GiveDollsValueResponse.class);
                    if (ObjectUtils.isNotNull(askPrizeBean)) {
                        giveView.GetGiveDolls(askPrizeBean.getList());
                    }
                }
            }

            // Errors are ignored, so the view gets no callback and the user sees no message when
            // the list fails to load.
            @Override
            public void onError(int status_code, String msg) {

            }
        }));
    }

    /**
     * 赠送娃币
     *
     * @param params
     */
    public void getGiveDolls(Map<String, String> params) {
        // The map is serialized as-is into a flat JSON object, so its keys must match what the
        // server expects.
        OkHttpHelp.postOkUserHttp("https://api.doll.example/api/User/GiftCoin", JSON.toJSONString(params), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(HttpResponse mBaseBeans) {
                GiveView giveView = getView();
                if (ObjectUtils.isNotNull(giveView)) {
                    // The raw HttpResponse is passed on; the view reads the result itself.
                    giveView.GetGiveDollsOthers(mBaseBeans);
                }
            }

            @Override
            public void onError(int status_code, String msg) {
                // The server message is shown in a long toast with no empty-message fallback, and
                // the view is not notified.
                ToastUtils.showLongToast(msg);
            }
        }));
    }
}
