package com.alreza.basics.dialog;

import java.util.List;

/**
 * ListView2
 */
public interface ListView2<T extends BaseEvent> extends com.core.lib.base.mvp.BaseView {
    /**
     * 显示错误
     */
    void showError(String error);

    /**
     * 展示列表
     */
    void showList(boolean refresh, List<T> list);
}
