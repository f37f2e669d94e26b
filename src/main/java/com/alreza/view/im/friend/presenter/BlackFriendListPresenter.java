/*
 * Fetches the blacklist with a POST that has no body, then hands the parsed list and the
 * response's an value to BlackFriendListView. Both the success and the failure path check that a
 * view is still attached before calling it.
 */
package com.alreza.view.im.friend.presenter;

import com.alibaba.fastjson.JSON;
import com.alreza.basics.bean.ImListPresenter;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.list.FriendResponse;
import com.alreza.view.im.friend.view.BlackFriendListView;
import com.core.lib.util.ObjectUtils;

/**
 * Typed to BlackFriendListView; BlackFriendFragment casts getBasePresenter() to this class to
 * reach getFriendList.
 */
public class BlackFriendListPresenter extends ImListPresenter<BlackFriendListView> {

    /**
     * 获取好友列表
     */
    public void getFriendList() {
        // null is passed as the body, so no fid or other parameter is sent.
        OkHttpHelp.postOkUserHttp("https://api.app.example/api/Chat/Blacks", null, new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(HttpResponse result) {
                BlackFriendListView view = getView();
                if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(result.getData())) {
                    FriendResponse response = JSON.parseObject(result.getData(), FriendResponse.class);
                    if (ObjectUtils.isNotNull(response)) {
                        // list and an come from the same FriendResponse and are forwarded
                        // together; an empty payload produces no view call at all.
                        view.getFriendSucc(response.getList(), response.getAn());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                BlackFriendListView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.getFriendFail(errorMsg);
                }
            }
        }));
    }
}
