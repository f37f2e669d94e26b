/*
 * Loads the friend list with a token-authenticated POST. On success it keeps a copy in
 * AppSettings, and on failure it falls back to that copy, so the list can still show offline. A
 * successful load also posts a VersionInfo event on RxBus. Results go only to a view that is still
 * attached.
 */
package com.alreza.view.im.friend.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ObjectUtils;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BasePresenter;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.model.TaskHolder;
import com.alreza.bean.resp.FriendItem;
import com.alreza.bean.resp.VersionInfo;
import com.alreza.view.im.friend.contract.PagedFriendView;
import com.kw.rxbus.RxBus;

import java.util.List;

public class FriendListPresenter extends BasePresenter<PagedFriendView> {

    public void loadFriendList() {
        HttpClient.postJsonWithToken("https://api.prizeclaw.example/api/Chat/Friends", null,
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onFailure(int errorCode, String failureMessage) {
                        PagedFriendView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            List<FriendItem> friends = AppSettings.getFriendList();
                            // An empty or missing cache shows the error. Otherwise the cached
                            // friends show with a count of 0, because only the list is cached.
                            if (ObjectUtils.isEmptyList(friends)) {
                                view.showFriendListError(failureMessage);
                            } else {
                                view.showFriends(friends, 0);
                            }
                        }
                    }

                    @Override
                    public void onSuccess2(HttpResponse linkInfoResponse) {
                        PagedFriendView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            if (ObjectUtils.isNotEmpty(linkInfoResponse.getData())) {
                                TaskHolder messageHolder = JSON.parseObject(linkInfoResponse.getData(), TaskHolder.class);

                                if (ObjectUtils.isNotNull(messageHolder)) {
                                    // The cache is written before the view is updated, and only
                                    // while a view is attached, so a response after detach
                                    // refreshes nothing.
                                    AppSettings.setFriendList(messageHolder.getList());
                                    // The event is posted between caching and display, so
                                    // subscribers already find the new list in AppSettings.
                                    RxBus.getInstance().post(new VersionInfo());
                                    view.showFriends(messageHolder.getList(), messageHolder.getAn());
                                }
                            }
                        }
                    }
                }));
    }
}
