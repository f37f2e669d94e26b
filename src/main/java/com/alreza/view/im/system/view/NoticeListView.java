package com.alreza.view.im.system.view;

import com.alreza.basics.bean.BaseJson;
import com.alreza.basics.bean.ImListView;
import com.alreza.bean.resp.SysUserBean;

import java.util.List;

/**
 * View that receives the rows built by NoticeListPresenter.
 */
public interface NoticeListView<T extends BaseJson> extends ImListView<T> {

    void getNoticeSucc(List<SysUserBean> list);

}
