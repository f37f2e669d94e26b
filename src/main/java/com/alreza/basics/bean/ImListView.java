/*
 * List view contract that adds a startLoad hook to refresh-and-load-more callbacks.
 */
package com.alreza.basics.bean;

import com.alreza.basics.dialog.BaseEvent;

public interface ImListView<T extends BaseEvent> extends RefreshAndMoreView<T> {
    void startLoad();
}
