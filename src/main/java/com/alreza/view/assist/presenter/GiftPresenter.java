/*
 * Makes two token-authenticated JSON POSTs through HttpClient for the coin-gift screen and hands
 * the results back to the attached GiftView. loadGiftItems sends an empty body, parses the
 * response data as SignHolder and passes its list to showGiftItems. sendGiftCoin serialises the
 * caller's map as the body and passes the whole response to showGiftCoinResult. Both callbacks
 * read getView() again when the reply arrives, so a view detached in the meantime is skipped.
 */
package com.alreza.view.assist.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.model.SignHolder;
import com.alreza.view.assist.contract.GiftView;

import java.util.Map;

/**
 * @Description: 赠送金币
 */
public class GiftPresenter extends BasePresenter<GiftView> {

    /**
     * loadGiftItems:加载赠送选项.
     */
    public void loadGiftItems() {
        HttpClient.postJsonWithToken("https://api.dollgame.example/api/Config/GiftItem", "",
                new ApiCallback(new ApiCallback.Listener() {
                    // A failure while loading options is ignored, so the option list stays as it
                    // was.
                    @Override
                    public void onFailure(int errno, String msg) {}

                    @Override
                    public void onSuccess2(HttpResponse response) {
                        GiftView iView = getView();
                        // Empty data or a detached view ends the callback here, before any
                        // parsing.
                        if (ObjectUtils.isNotEmpty(response.getData()) && ObjectUtils.isNotNull(iView)) {
                            SignHolder resp =
                                    JSON.parseObject(response.getData(), SignHolder.class);
                            if (ObjectUtils.isNotNull(resp)) {
                                iView.showGiftItems(resp.getList());
                            }
                        }
                    }
                }));
    }

    /**
     * 赠送金币
     */
    public void sendGiftCoin(Map<String, String> args) {
        HttpClient.postJsonWithToken("https://api.dollgame.example/api/User/GiftCoin", JSON.toJSONString(args),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onFailure(int errno, String msg) {
                        // A failed gift shows the server's message as an error toast, whether or
                        // not a view is attached.
                        ToastUtils.showError(msg);
                    }

                    @Override
                    public void onSuccess2(HttpResponse response) {
                        GiftView iView = getView();
                        if (ObjectUtils.isNotNull(iView)) {
                            // The response is passed unparsed, so the view interprets its data
                            // itself.
                            iView.showGiftCoinResult(response);
                        }
                    }
                }));
    }
}
