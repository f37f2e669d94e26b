/*
 * An empty view type for the search screen that adds nothing to BaseView.
 */
package com.alreza.view.im.search;

import com.core.lib.base.mvp.BaseView;

public interface SearchView extends BaseView{
}
