package com.alreza.basics.dialog;

/**
 * PageView
 */
public interface PageView<T extends BaseEvent> extends ListView2<T> {
    /**
     * 退出加载
     */
    void dismissLoading();
}
