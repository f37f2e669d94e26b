/*
 * Loads incoming friend requests and answers them, both by token-authenticated POST. Loaded
 * requests go to the view as a list. An answered request is handed back to the view and a
 * DollEvent is posted on RxBus. Each callback reports only to a view that is still attached.
 */
package com.alreza.view.im.friend.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.TimeUtils;
import com.alreza.basics.dialog.BasePresenter;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.Crypto;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.event.DollEvent;
import com.alreza.bean.model.TaskHolder;
import com.alreza.bean.resp.FriendItem;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.view.im.friend.contract.NewFriendView;
import com.kw.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

public class NewFriendPresenter extends BasePresenter<NewFriendView> {

    public void loadNewFriends() {
        HttpClient.postJsonWithToken("https://api.prizeclaw.example/api/Chat/NewFriends", null,
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onFailure(int errorCode, String failureMessage) {
                        NewFriendView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            // Load failures go to showError, while dealRequest failures use
                            // showRequestError, so the view can tell the two apart.
                            view.showError(failureMessage);
                        }
                    }

                    @Override
                    public void onSuccess2(HttpResponse linkInfoResponse) {
                        NewFriendView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            // Empty data or a null parse leaves the list untouched. The first
                            // showFriendList argument is true on every call here.
                            if (ObjectUtils.isNotEmpty(linkInfoResponse.getData())) {
                                TaskHolder messageHolder = JSON.parseObject(linkInfoResponse.getData(), TaskHolder.class);

                                if (ObjectUtils.isNotNull(messageHolder))
                                    view.showFriendList(true, messageHolder.getList());
                            }
                        }
                    }
                }));
    }

    /**
     * request must not be null: its fid is read at once to build the body. The same object goes
     * back to the view on success so it can find the row it answered.
     */
    public void dealRequest(final FriendItem request, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("fid", request.getFid());
        params.put("ps", status);
        // Built the same way as FriendInfoPresenter.dealRequest: the fixed literal, then the fid,
        // then the device id, with the current time as a string as the second argument.
        params.put("q", Crypto.encryptDes("wcop" + request.getFid() + DeviceIdHelper.getDeviceId(), TimeUtils.getTime() + ""));

        HttpClient.postJsonWithToken("https://api.prizeclaw.example/api/Chat/Deal", JSON.toJSONString(params),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onFailure(int errorCode, String failureMessage) {
                        NewFriendView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.showRequestError(failureMessage);
                        }
                    }

                    @Override
                    public void onSuccess2(HttpResponse linkInfoResponse) {
                        NewFriendView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.showRequest(request);
                            // Posted after the view is updated, and only while a view is attached.
                            RxBus.getInstance().post(new DollEvent());
                        }
                    }
                }));
    }
}
