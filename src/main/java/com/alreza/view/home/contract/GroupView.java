/*
 * View contract for group screens: a callback to show group info, one for a list of BindResponse
 * entries and one for a list of Channel members.
 */
package com.alreza.view.home.contract;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.BindResponse;
import com.alreza.bean.resp.Channel;

import java.util.List;

public interface GroupView extends BaseView {
    void showGroupInfo();

    void showGroupList(List<BindResponse> list);

    void showGroupMembers(List<Channel> list);
}
