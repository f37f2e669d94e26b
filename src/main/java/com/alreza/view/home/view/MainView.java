/*
 * Callbacks through which the tab list, a failed tab load and the popup entries reach the home
 * screen; MainFragment implements all three.
 */
package com.alreza.view.home.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.BindResponse;
import com.alreza.bean.resp.Channel;

import java.util.List;

public interface MainView extends BaseView {
    /**
     * 获取tab成功返回
     *
     * @param tabDataBean tabList
     */
    void getTabSucc(List<Channel> tabDataBean);

    /**
     * 获取tab失败返回
     */
    void getTabFail();

    /**
     * 广告弹窗
     */
    void hasActivity(List<BindResponse> redEnvelopeBeans);
}
