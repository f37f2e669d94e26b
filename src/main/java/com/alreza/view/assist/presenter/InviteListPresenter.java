/*
 * Fetches the current user's invite code with a token-authenticated POST that has an empty body.
 * The response data is parsed as InviteResponse, and its code goes to the attached InviteListView.
 * The view is looked up only when the reply arrives. Nothing is shown if the view is gone, the
 * data is empty or parsing yields null.
 */
package com.alreza.view.assist.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.InviteResponse;
import com.alreza.view.assist.contract.InviteListView;

public class InviteListPresenter extends BasePresenter<InviteListView> {

    /**
     * loadInvite:好友邀请码. <br/>
     */
    public void loadInvite() {
        HttpClient.postJsonWithToken("https://api.dollgame.example/api/User/GetInvite", "",
                new ApiCallback(new ApiCallback.Listener() {
                    // Request failures are dropped, and the view gets no call.
                    @Override
                    public void onFailure(int errno, String msg) {}

                    @Override
                    public void onSuccess2(HttpResponse response) {
                        InviteListView iView = getView();
                        if (ObjectUtils.isNotEmpty(response.getData()) && ObjectUtils.isNotNull(iView)) {
                            InviteResponse resp =
                                    JSON.parseObject(response.getData(), InviteResponse.class);
                            if (ObjectUtils.isNotNull(resp)) {
                                iView.showInviteCode(resp.getCode());
                            }
                        }
                    }
                }));
    }
}
