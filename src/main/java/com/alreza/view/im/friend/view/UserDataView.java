package com.alreza.view.im.friend.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.UserBean;

/**
 * Callbacks for a user's profile and for adding them. One addFriendSucc overload also reports
 * points.
 */
public interface UserDataView extends BaseView {

    /**
     * 获取用户信息
     * @param obj 用户信息
     */
    void getUserDataSucc(UserBean obj);

    /**
     * 获取用户信息失败
     * @param errMsg 错误信息
     */
    void getUserDataFail(String errMsg);

    /**
     * 添加好友
     */
    void addFriendSucc();

    /**
     * 添加好友
     * @param points 积分
     */
    void addFriendSucc(int points);

    /**
     * 添加好友失败
     * @param errMsg 错误信息
     */
    void addFriendFail(String errMsg);
}
