/*
 * Sends a user search request for one fid and reports the parsed user list, or the error message,
 * to the attached AddFriendView. Each callback fetches the view again when it runs, so nothing is
 * reported once getView() returns null.
 */
package com.alreza.view.im.friend.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.list.UserResponse;
import com.alreza.view.im.friend.view.AddFriendView;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 添加好友
 */
public class AddFriendPresenter extends AppPresenter<AddFriendView> {

    /**
     * 搜索好友
     */
    public void searchFriend(String fid) {
        // The body is a JSON object with the single key "fid", e.g. {"fid":"123"} when fid is
        // "123".
        Map<String, Object> map = new HashMap<>();
        map.put("fid", fid);
        OkHttpHelp.postOkUserHttp("https://api.app.example/api/User/Search", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(HttpResponse result) {
                AddFriendView addFriendView = getView();
                // An empty data payload is dropped silently, so neither searchFriendSucc nor
                // searchFriendFail is called.
                if (ObjectUtils.isNotNull(addFriendView) && ObjectUtils.isNotEmpty(result.getData())) {
                    UserResponse response = JSON.parseObject(result.getData(), UserResponse.class);
                    if (ObjectUtils.isNotNull(response)) {
                        addFriendView.searchFriendSucc(response.getList());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // errorCode is not used; only the message reaches the view.
                AddFriendView addFriendView = getView();
                if (ObjectUtils.isNotNull(addFriendView)) {
                    addFriendView.searchFriendFail(errorMsg);
                }
            }
        }));
    }
}
