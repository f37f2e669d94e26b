/*
 * Searches users by a typed id with a token-authenticated POST and shows the matches in the
 * attached view, with failures going to its error display. The result data parses as a
 * FriendHolder, whose list is passed on. Callbacks report only to a view that is still attached.
 */
package com.alreza.view.im.friend.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.model.FriendHolder;
import com.alreza.view.im.friend.contract.AddFriendView;

import java.util.HashMap;
import java.util.Map;

public class SearchFriendPresenter extends BasePresenter<AddFriendView> {

    public void searchFriend(String fid) {
        Map<String, Object> params = new HashMap<>();
        // The id is sent as the caller's string, not as a number like the fid in the other friend
        // calls.
        params.put("fid", fid);
        HttpClient.postJsonWithToken("https://api.prizeclaw.example/api/User/Search", JSON.toJSONString(params),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onFailure(int errorCode, String failureMessage) {
                        AddFriendView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.showError(failureMessage);
                        }
                    }

                    @Override
                    public void onSuccess2(HttpResponse linkInfoResponse) {
                        AddFriendView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            // Empty data or a null parse shows neither a result nor an error.
                            if (ObjectUtils.isNotEmpty(linkInfoResponse.getData())) {
                                FriendHolder holder = JSON.parseObject(linkInfoResponse.getData(), FriendHolder.class);
                                if (ObjectUtils.isNotNull(holder))
                                    view.showSearchResult(holder.getList());
                            }
                        }
                    }
                }));
    }
}
