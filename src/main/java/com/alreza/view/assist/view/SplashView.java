/*
 * View callback that receives a loaded InMoBiBean on success.
 */
package com.alreza.view.assist.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.InMoBiBean;

public interface SplashView extends BaseView {
    void getSplashSucc(InMoBiBean data);
}
