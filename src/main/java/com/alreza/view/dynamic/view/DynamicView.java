/*
 * View contract the dynamic presenter calls to reveal loaded content.
 */
package com.alreza.view.dynamic.view;

import com.core.lib.base.mvp.BaseView;

public interface DynamicView extends BaseView {
	
	void showContent();
	
}
