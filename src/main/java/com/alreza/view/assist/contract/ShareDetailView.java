package com.alreza.view.assist.contract;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.LinkBean;

/**
 * @Description: 分享界面详情
 */
public interface ShareDetailView extends BaseView {

    /**
     * 显示分享详情界面
     */
    public void showShareDetail(LinkBean item);
}
