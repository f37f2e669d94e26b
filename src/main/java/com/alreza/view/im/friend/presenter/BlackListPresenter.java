/*
 * Fetches the black list with a token-authenticated POST that carries no body and hands it to the
 * attached view as a friend list with its count. Failures go to the view's black-list error. Both
 * callbacks first check that a view is still attached, so a response that arrives after detach is
 * dropped.
 */
package com.alreza.view.im.friend.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.dialog.BasePresenter;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.model.TaskHolder;
import com.alreza.view.im.friend.contract.FriendListView;

public class BlackListPresenter extends BasePresenter<FriendListView> {

    public void loadBlackList() {
        HttpClient.postJsonWithToken("https://api.prizeclaw.example/api/Chat/Blacks", null,
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onFailure(int errorCode, String failureMessage) {
                        FriendListView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.showBlackListError(failureMessage);
                        }
                    }

                    @Override
                    public void onSuccess2(HttpResponse linkInfoResponse) {
                        FriendListView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            // Empty data, or data that parses to null, leaves the view unchanged
                            // and shows no error either.
                            if (ObjectUtils.isNotEmpty(linkInfoResponse.getData())) {
                                TaskHolder messageHolder = JSON.parseObject(linkInfoResponse.getData(), TaskHolder.class);

                                if (ObjectUtils.isNotNull(messageHolder))
                                    view.showFriends(messageHolder.getList(), messageHolder.getAn());
                            }
                        }
                    }
                }));
    }
}
