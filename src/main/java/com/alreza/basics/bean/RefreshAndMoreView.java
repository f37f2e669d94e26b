/*
 * View callbacks for list loads: success passes a refresh flag with the items, and failure passes
 * a message.
 */
package com.alreza.basics.bean;

import com.alreza.basics.dialog.BaseEvent;
import com.core.lib.base.mvp.BaseView;

import java.util.List;

public interface RefreshAndMoreView<T extends BaseEvent> extends BaseView {

    void setListDataSucc(boolean refresh, List<T> list);

    void setListDataFail(String msg);
}
