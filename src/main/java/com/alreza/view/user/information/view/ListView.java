/*
 * Adds callbacks to a refresh-and-load-more list of BaseEvent items: the start of a load, setting
 * a default item by position and addressId with a message, the result of an exchange, banner and
 * status lists, the column span and the total.
 */
package com.alreza.view.user.information.view;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.bean.RefreshAndMoreView;

import java.util.List;

public interface ListView<T extends BaseEvent> extends RefreshAndMoreView<T> {

    void startLoad();

    void setDefaultSucc(int position, String addressId, String message);

    void setDefaultFail(int position, String message);

    void exchangeSucc();

    void beanExchangeFail();

    void getBannerList(List bannerList, int col);

    void getStatusList(List statusList);

    void setSpan(int col);

    void setTotal(int total);
}
