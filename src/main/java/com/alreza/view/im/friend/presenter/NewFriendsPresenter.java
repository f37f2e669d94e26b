/*
 * Loads pending friend requests and answers one of them. getAddFriendList posts without a body and
 * passes the parsed list to setNewFriendListSucc. addFriend sends fid, the ps decision and a q
 * value encoded from the current timestamp. On success it tells the view and posts a
 * PassFriendRxBus event on the RxBus. Every callback reads getView() when it runs and skips all
 * work when that is null.
 */
package com.alreza.view.im.friend.presenter;

import com.alibaba.fastjson.JSON;
import com.alreza.basics.bean.ImListPresenter;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.DataEncrypt;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.list.FriendResponse;
import com.alreza.bean.resp.FriendBean;
import com.alreza.bean.rxbus.PassFriendRxBus;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.view.im.friend.view.NewFriendsView;
import com.kw.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.TimeUtils;

/**
 * Describe: 新的朋友
 */
public class NewFriendsPresenter extends ImListPresenter<NewFriendsView> {

    /**
     * 获取新的朋友列表
     */
    public void getAddFriendList() {
        OkHttpHelp.postOkUserHttp("https://api.app.example/api/Chat/NewFriends", null, new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(HttpResponse result) {
                NewFriendsView view = getView();
                // An empty data payload produces no view callback, neither success nor failure.
                if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(result.getData())) {
                    FriendResponse response = JSON.parseObject(result.getData(), FriendResponse.class);
                    if (ObjectUtils.isNotNull(response)) {
                        // The first argument is always true on this path.
                        view.setNewFriendListSucc(true, response.getList());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                NewFriendsView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.setListDataFail(errorMsg);
                }
            }
        }));
    }

    /**
     * 添加好友是否同意
     *
     * @param friendBean 用户信息
     * @param ps         1 同意
     */
    public void addFriend(FriendBean friendBean, int ps) {
        Map<String, Object> map = new HashMap<>();
        map.put("fid", friendBean.getFid());
        map.put("ps", ps);
        long time = TimeUtils.getTimestamp();
        // The key joins the salt constant, the friend's fid and the device id in that order;
        // UserDataPresenter.applyAddFriend puts the id first, so the two keys differ for the same
        // fid.
        String key = "YOUR_SALT" + friendBean.getFid() + DeviceIdHelper.getDeviceId();
        // The timestamp is turned into a string with "" + time and encoded with that key, and the
        // result goes into the body as "q" beside fid and ps.
        String q = DataEncrypt.encode(key, "" + time);
        map.put("q", q);
        OkHttpHelp.postOkUserHttp("https://api.app.example/api/Chat/Deal", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(HttpResponse result) {
                NewFriendsView view = getView();
                // The RxBus event is posted only while the view is attached; if the fragment is
                // gone when the response arrives, no PassFriendRxBus is sent.
                if (ObjectUtils.isNotNull(view)) {
                    view.addFriendSucc(friendBean);
                    RxBus.getInstance().post(new PassFriendRxBus());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                NewFriendsView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    // errorCode is ignored here too; the view gets only the message.
                    view.addFriendFail(errorMsg);
                }
            }
        }));
    }

}
