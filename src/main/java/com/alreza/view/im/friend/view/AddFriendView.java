package com.alreza.view.im.friend.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.UserBean;

import java.util.List;

/**
 * Callbacks for a user search whose results can be added as friends.
 */
public interface AddFriendView extends BaseView {

    /**
     * 查询用户
     * @param users 查询到的用户
     */
    void searchFriendSucc(List<UserBean> users);

    /**
     * 查询用户失败
     * @param errMsg 错误信息
     */
    void searchFriendFail(String errMsg);
}
