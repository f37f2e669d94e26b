package com.alreza.view.im.friend.view;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.bean.ImListView;
import com.alreza.bean.resp.FriendBean;

import java.util.List;

/**
 * FriendListFragment shows itemCount on its "new friends" row, not the size of rsp.
 */
public interface FriendListView<T extends BaseEvent> extends ImListView<T> {

    /**
     * 获取朋友列表
     * @param rsp 朋友列表
     * @param itemCount 总数
     */
    void getFriendSucc(List<FriendBean> rsp, int itemCount);

    /**
     * 获取朋友列表失败
     * @param errMsg 错误信息
     */
    void getFriendFail(String errMsg);
}
