/*
 * Builds the notification list from locally stored system contacts rather than a network call. It
 * keeps the type-1 entries, fills each with a summary of its latest one-to-one message, passes the
 * result through ChatContentHelper.reverseOrder and hands it to the attached view.
 */
package com.alreza.view.im.system.presenter;

import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.basics.bean.ImListPresenter;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.common.helper.chat.ChatContentHelper;
import com.alreza.view.im.system.view.NoticeListView;
import com.tencent.TIMConversationType;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMVideoElem;

import java.util.ArrayList;
import java.util.List;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

public class NoticeListPresenter extends ImListPresenter<NoticeListView> {
    public void getNoticeList(){
        List<ContactInfo> list = AppConfig.getSysList();
        List<ContactInfo> sysList = new ArrayList<>();
        // The ContactInfo objects returned by AppConfig.getSysList are changed in place by the
        // setters below.
        for (ContactInfo bean : list) {
            if(ObjectUtils.isNotNull(bean) && 1 == bean.getType()){
                // The contact id is turned into a string to name the C2C conversation, and only
                // its newest message is fetched.
                List<TIMMessage> messageList = TIMManager.getInstance().getConversation(TIMConversationType.C2C,""+bean.getId()).getLastMsgs(1);
                if(0 < messageList.size()){
                    TIMMessage msg = messageList.get(0);
                    if(ObjectUtils.isNotNull(msg) && 0 < msg.getElementCount()){
                        // Only the first element decides the summary; a text element that
                        // ChatContentHelper.judgeIsJson accepts leaves the stored content as it
                        // was, and only this text branch also copies the message timestamp.
                        if(msg.getElement(0) instanceof TIMTextElem){
                            TIMTextElem timTextElem = (TIMTextElem) msg.getElement(0);
                            if(ObjectUtils.isNotNull(timTextElem) && !ChatContentHelper.judgeIsJson(timTextElem.getText())){
                                bean.setContent(timTextElem.getText());
                                bean.setTime(msg.timestamp());
                            }
                        } else if (msg.getElement(0) instanceof TIMImageElem) {
                            bean.setContent(DensityUtils.getString(R.string.summary_image));
                        } else if (msg.getElement(0) instanceof TIMSoundElem) {
                            bean.setContent(DensityUtils.getString(R.string.summary_voice));
                        } else if (msg.getElement(0) instanceof TIMVideoElem) {
                            bean.setContent(DensityUtils.getString(R.string.summary_video));
                        }
                    }
                }
                // Type-1 entries are added even when they have no message, so they still appear
                // with their stored content and time.
                sysList.add(bean);
            }
        }
        List<ContactInfo> l = ChatContentHelper.reverseOrder(sysList);
        NoticeListView view = getView();
        // If the view has detached, the built list is dropped.
        if(ObjectUtils.isNotNull(view)){
            view.getNoticeSucc(l);
        }
    }
}
