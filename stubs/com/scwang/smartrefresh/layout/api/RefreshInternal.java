// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), not served by the registry: the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * What SmartRefreshLayout needs from a header or footer view.
 */
public interface RefreshInternal {

    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /**
     * Shows the finished (or failed) state; returns how long, in ms, it stays before closing.
     */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
