package com.alreza.view.mall.callback;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.MallItem;

/**
 * List screen callbacks. showGiftList takes one MallItem, not a list.
 */
public interface GiftListView extends BaseView {
    void showGiftList(MallItem mallList);

    void onExchangeSucceeded();
}
