/*
 * Drives the friend profile screen through three token-authenticated POSTs: load a profile, send a
 * friend request, and answer an incoming request. Each call builds its JSON body from a map. Each
 * callback reports only to a view that is still attached, so responses after detach are dropped.
 * Answering a request also posts a DollEvent on RxBus for other subscribers.
 */
package com.alreza.view.im.friend.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.TimeUtils;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.Crypto;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.event.DollEvent;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.view.im.friend.contract.UserDataView2;
import com.kw.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

public class FriendInfoPresenter extends BasePresenter<UserDataView2> {

    public void loadFriendInfo(int friend) {
        Map<String, Object> params = new HashMap<>();
        // The id goes into the body as a JSON number.
        params.put("fid", friend);

        HttpClient.postJsonWithToken("https://api.prizeclaw.example/api/User/FriendInfo", JSON.toJSONString(params),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onFailure(int errorCode, String failureMessage) {
                        UserDataView2 view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            // Any load failure is shown through the no-network display, whatever
                            // the error code.
                            view.showNoNetwork(failureMessage);
                        }
                    }

                    @Override
                    public void onSuccess2(HttpResponse linkInfoResponse) {
                        UserDataView2 view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            // Empty data, or data that parses to null, shows nothing, not even an
                            // error.
                            if (ObjectUtils.isNotEmpty(linkInfoResponse.getData())) {
                                UserProfile profile = JSON.parseObject(linkInfoResponse.getData(), UserProfile.class);
                                if (ObjectUtils.isNotNull(profile))
                                    view.showUser(profile);
                            }
                        }
                    }
                }));
    }

    public void addFriend(final int fid) {
        Map<String, Object> params = new HashMap<>();
        params.put("fid", fid);
        // q is Crypto.encryptDes over the fid, a fixed literal and the device id joined in that
        // order, with the current time as a string as the second argument. dealRequest joins the
        // literal and the fid the other way round, so the two strings differ for the same fid.
        params.put("q", Crypto.encryptDes(fid + "wcop" + DeviceIdHelper.getDeviceId(), TimeUtils.getTime() + ""));

        HttpClient.postJsonWithToken("https://api.prizeclaw.example/api/Chat/AddFriend", JSON.toJSONString(params),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onFailure(int errorCode, String failureMessage) {
                        UserDataView2 view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.showError(failureMessage);
                        }
                    }

                    @Override
                    public void onSuccess2(HttpResponse linkInfoResponse) {
                        // The response body is ignored; success alone tells the view the request
                        // went through.
                        UserDataView2 view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.onApplyPassed();
                        }
                    }
                }));
    }

    public void dealRequest(final int fid, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("fid", fid);
        // ps carries the caller's status unchanged.
        params.put("ps", status);
        params.put("q", Crypto.encryptDes("wcop" + fid + DeviceIdHelper.getDeviceId(), TimeUtils.getTime() + ""));

        HttpClient.postJsonWithToken("https://api.prizeclaw.example/api/Chat/Deal", JSON.toJSONString(params),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onFailure(int errorCode, String failureMessage) {
                        UserDataView2 view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.showError(failureMessage);
                        }
                    }

                    @Override
                    public void onSuccess2(HttpResponse linkInfoResponse) {
                        UserDataView2 view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            // The view is told first and the DollEvent goes out after, and the
                            // event is posted only while a view is attached.
                            view.onFriendAdded(fid);
                            RxBus.getInstance().post(new DollEvent());
                        }
                    }
                }));
    }
}
