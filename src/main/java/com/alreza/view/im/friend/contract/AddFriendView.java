/*
 * View callbacks for a friend search: the matching profiles on success, or an error message.
 */
package com.alreza.view.im.friend.contract;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.UserProfile;

import java.util.List;

public interface AddFriendView extends BaseView {

    void showSearchResult(List<UserProfile> list);

    void showError(String msg);
}
