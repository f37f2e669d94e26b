package com.alreza.view.assist.contract;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.BindResponse;

/**
 * @Description: 免费福利
 */
public interface WelfareView extends BaseView {

    /**
     * showWelfareResult:兑换结果.
     *
     * @param response 兑换结果
     */
    public void showWelfareResult(BindResponse response);

    /**
     * 展示进度条
     */
    public void showProgress();

    /**
     * 隐藏进度条
     */
    public void hideProgress();
}
