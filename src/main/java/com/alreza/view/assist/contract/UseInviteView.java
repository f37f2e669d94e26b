package com.alreza.view.assist.contract;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.BindResponse;

/**
 * @Description: 填写邀请码
 */
public interface UseInviteView extends BaseView {

    /**
     * showUseInviteResult:兑换结果. <br/>
     *
     * @param response 兑换结果
     */
    public void showUseInviteResult(BindResponse response);
}
