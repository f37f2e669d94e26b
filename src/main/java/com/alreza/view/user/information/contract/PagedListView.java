/*
 * Extends ListView2 with callbacks that know about pages. Results, items and errors can carry the
 * page number they belong to, alongside tab selection, refresh and exchange notices. The element
 * type is bounded by BaseEvent.
 */
package com.alreza.view.user.information.contract;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.dialog.ListView2;

import java.util.List;

public interface PagedListView<T extends BaseEvent> extends ListView2<T> {
    void onExchangeSuccess();

    void showLoading();

    void showResult(int pageNo, String msg);
    void showResult(int pageNo, String code, String msg);

    void showItems(List items);

    void showItems(List items, int pageNo);

    void showPageError(int pageNo);

    void onPageSelected(int tabId);

    void onRefresh();
}
