/*
 * Screen contract for the notification list; getNoticeSucc receives the finished ContactInfo
 * entries to show.
 */
package com.alreza.view.im.system.view;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.bean.ImListView;
import com.alreza.bean.resp.ContactInfo;

import java.util.List;

public interface NoticeListView<T extends BaseEvent> extends ImListView<T> {

    void getNoticeSucc(List<ContactInfo> list);

}
