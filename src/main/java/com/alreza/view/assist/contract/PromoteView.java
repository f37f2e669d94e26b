/*
 * View contract that receives the parsed InMoBiBean after PromotePresenter reports a promotion
 * request and pings its URLs.
 */
package com.alreza.view.assist.contract;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.InMoBiBean;

public interface PromoteView extends BaseView {

    /**
     * showPromoteInfo:展示推广接口. <br/>
     *
     * @param response
     */
    public void showPromoteInfo(InMoBiBean response);

}
