package com.alreza.view.im.friend.view;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.bean.ImListView;
import com.alreza.bean.resp.FriendBean;

import java.util.List;

/**
 * Callbacks for loading a friend list. count is passed with the list and is not derived from it.
 */
public interface BlackFriendListView<T extends BaseEvent> extends ImListView<T> {

    /**
     * 获取朋友列表
     * @param users 朋友列表
     * @param count 总数
     */
    void getFriendSucc(List<FriendBean> users, int count);

    /**
     * 获取朋友列表失败
     * @param errMsg 错误信息
     */
    void getFriendFail(String errMsg);
}
