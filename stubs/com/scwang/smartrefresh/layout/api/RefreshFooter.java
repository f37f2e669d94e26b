// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), not served by the registry: the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The view shown below the content while loading more.
 */
public interface RefreshFooter extends RefreshInternal {

    /**
     * Switches the footer to (or from) its "no more data" text.
     */
    boolean setLoadmoreFinished(boolean finished);
}
