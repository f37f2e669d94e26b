package com.alreza.view.assist.contract;

import com.core.lib.base.mvp.BaseView;
import com.alreza.basics.net.HttpResponse;

/**
 * @Description: 积分兑换
 */
public interface PointExchangeView extends BaseView {

    /**
     * 显示积分兑换结果
     */
    public void showExchangeResult(HttpResponse response);

    /**
     * 显示错误提示
     */
    public void showError(String msg);

    /**
     * 展示进度条
     */
    public void showProgress();

    /**
     * 隐藏进度条
     */
    public void hideProgress();
}
