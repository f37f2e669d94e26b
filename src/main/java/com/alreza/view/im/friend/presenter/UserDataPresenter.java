/*
 * Loads one user's profile by id and sends or answers friend requests for that id, reporting each
 * outcome to UserDataView. getUserData parses the response into a UserBean. applyAddFriend and
 * addFriend both add a q value that DataEncrypt.encode builds from the current timestamp, with the
 * key parts in different orders. addFriend posts to the same Deal endpoint as NewFriendsPresenter
 * and, like it, posts PassFriendRxBus after success. Every callback rechecks getView() and skips
 * the view when it is null.
 */
package com.alreza.view.im.friend.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.TimeUtils;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.DataEncrypt;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.UserBean;
import com.alreza.bean.rxbus.PassFriendRxBus;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.view.im.friend.view.UserDataView;
import com.kw.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 个人资料
 */
public class UserDataPresenter extends AppPresenter<UserDataView> {

    /**
     * 获取选手的信息
     */
    public void getUserData(int id) {
        // The id is sent as a number under "fid", e.g. {"fid":42}.
        Map<String, Object> map = new HashMap<>();
        map.put("fid", id);
        OkHttpHelp.postOkUserHttp("https://api.app.example/api/User/FriendInfo", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(HttpResponse result) {
                UserDataView addFriendView = getView();
                // A null view and an empty payload both end the callback without telling the view
                // anything.
                if (ObjectUtils.isNotNull(addFriendView) && ObjectUtils.isNotEmpty(result.getData())) {
                    UserBean userBean = JSON.parseObject(result.getData(), UserBean.class);
                    if (ObjectUtils.isNotNull(userBean)) {
                        addFriendView.getUserDataSucc(userBean);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                UserDataView addFriendView = getView();
                if (ObjectUtils.isNotNull(addFriendView)) {
                    addFriendView.getUserDataFail(errorMsg);
                }
            }
        }));
    }

    /**
     * 申请添加好友
     *
     * @param id 用户ID
     */
    public void applyAddFriend(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("fid", id);
        long time = TimeUtils.getTimestamp();
        // The id comes first here, then the salt constant, then the device id; addFriend below
        // puts the salt constant first. So id 42 gives "42" + salt + device here but salt + "42" +
        // device there.
        String key = id + "YOUR_SALT" + DeviceIdHelper.getDeviceId();
        String q = DataEncrypt.encode(key, "" + time);
        // This body holds only fid and q, with no ps.
        map.put("q", q);
        OkHttpHelp.postOkUserHttp("https://api.app.example/api/Chat/AddFriend", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(HttpResponse result) {
                UserDataView addFriendView = getView();
                if (ObjectUtils.isNotNull(addFriendView)) {
                    // A sent request calls the no-argument addFriendSucc, while addFriend's
                    // success calls addFriendSucc(id); both failures go to the same addFriendFail.
                    addFriendView.addFriendSucc();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                UserDataView addFriendView = getView();
                if (ObjectUtils.isNotNull(addFriendView)) {
                    addFriendView.addFriendFail(errorMsg);
                }
            }
        }));
    }

    /**
     * 添加好友是否同意
     */
    public void addFriend(int id, int ps) {
        Map<String, Object> map = new HashMap<>();
        map.put("fid", id);
        // ps carries the accept-or-refuse decision; AddFriendFragment passes 1 to agree.
        map.put("ps", ps);
        long time = TimeUtils.getTimestamp();
        String key = "YOUR_SALT" + id + DeviceIdHelper.getDeviceId();
        String q = DataEncrypt.encode(key, "" + time);
        map.put("q", q);
        OkHttpHelp.postOkUserHttp("https://api.app.example/api/Chat/Deal", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(HttpResponse result) {
                UserDataView addFriendView = getView();
                if (ObjectUtils.isNotNull(addFriendView)) {
                    // The captured id is handed back so the view knows which request was answered,
                    // and the RxBus post happens only while the view is attached.
                    addFriendView.addFriendSucc(id);
                    RxBus.getInstance().post(new PassFriendRxBus());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                UserDataView addFriendView = getView();
                if (ObjectUtils.isNotNull(addFriendView)) {
                    addFriendView.addFriendFail(errorMsg);
                }
            }
        }));
    }
}
