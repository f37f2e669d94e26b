package com.alreza.view.assist.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.basics.net.BaseBean;
import com.alreza.bean.resp.GiveDollsValueBean;

import java.util.List;

/**
 * GetGiveDolls gets a typed list, while GetGiveDollsOthers gets the raw BaseBean.
 */
public interface GiveView extends BaseView {

    void GetGiveDolls(List<GiveDollsValueBean> data);

    void GetGiveDollsOthers(BaseBean data);

}
