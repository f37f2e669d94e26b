/*
 * View callbacks for the coin-gift screen: GiftPresenter passes the parsed list of gift options to
 * showGiftItems, and the raw response of a gift request to showGiftCoinResult.
 */
package com.alreza.view.assist.contract;

import com.core.lib.base.mvp.BaseView;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.DollItem;

import java.util.List;

public interface GiftView extends BaseView {

    /**
     * showGiftItems:加载赠送选项数据. <br/>
     *
     * @param items
     */
    public void showGiftItems(List<DollItem> items);

    /**
     * showGiftCoinResult:展示赠送接口结果. <br/>
     *
     * @param response
     */
    public void showGiftCoinResult(HttpResponse response);

}
