/*
 * Receives a loaded recharge detail on success, or a failure notice with no details.
 */
package com.alreza.view.mall.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.RechangeDetailBean;

/**
 * @description: 充值记录总览
 */

public interface RecordDetailView extends BaseView {

    void getDetailSucc(RechangeDetailBean detailBeans);
    void getDetailFail();
}
