// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), not served by the registry: the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The view shown above the content while pulling down to refresh.
 */
public interface RefreshHeader extends RefreshInternal {
}
