/*
 * Receives the result of loading an item's detail and of paying for it; only a payment failure
 * carries a message.
 */
package com.alreza.view.mall.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.MallItem;

/**
 * @description: 商品详情
 */

public interface MallDetailView extends BaseView {

    void getDetailSucc(MallItem mallBean);
    void getDetailFail();
    void paySucc();
    void payFail(String errorMsg);
}
