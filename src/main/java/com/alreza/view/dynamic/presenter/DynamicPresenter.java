/*
 * Tells the attached DynamicView to show its content when loadData runs, and does nothing if no
 * view is attached.
 */
package com.alreza.view.dynamic.presenter;

import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter;
import com.alreza.view.dynamic.view.DynamicView;

public class DynamicPresenter extends BasePresenter<DynamicView> {
	
	public void loadData(){
		DynamicView lView = getView();
		if(ObjectUtils.isNotNull(lView)){
			lView.showContent();
		}
	}

}
