package com.alreza.view.assist.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.DollItem;

import java.util.List;

/**
 * GetGiveDolls gets a typed list, while GetGiveDollsOthers gets the raw HttpResponse.
 */
public interface GiveView extends BaseView {

    void GetGiveDolls(List<DollItem> data);

    void GetGiveDollsOthers(HttpResponse data);

}
