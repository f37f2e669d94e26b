package com.alreza.view.mall.callback;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.ExchangeRecord;

/**
 * List screen callbacks. showGiftList takes one ExchangeRecord, not a list.
 */
public interface GiftListView extends BaseView {
    void showGiftList(ExchangeRecord mallList);

    void onExchangeSucceeded();
}
