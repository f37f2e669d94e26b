/*
 * Builds the system-contact list for the conversation screen. It reads the saved contacts and
 * keeps those of type 1. It fills each kept contact with a summary of its last C2C message from
 * TIMManager, then sorts the list by time and hands it to the attached view. The work runs on the
 * calling thread, and nothing is shown when no view is attached.
 */
package com.alreza.view.im.system.presenter;

import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BasePresenter;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.common.chat.ChatUtil;
import com.alreza.view.im.system.view.ConversationView;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMVideoElem;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面的Presenter
 */

public class ConversationPresenter extends BasePresenter<ConversationView> {
    /**
     * 加载聊天列表
     */
    public void loadConversations() {
        List<ContactInfo> contactInfoList = AppSettings.getSysList();
        List<ContactInfo> list = new ArrayList<>();
        //查找最后聊天内容
        for (ContactInfo contactInfo : contactInfoList) {
            // Null contacts and any type other than 1 are dropped. Each remaining contact is added
            // to the result even when it has no message.
            if (ObjectUtils.isNotNull(contactInfo) && 1 == contactInfo.getType()) {
                // The id is concatenated into a String to serve as the peer identifier for the C2C
                // conversation.
                TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, contactInfo.getId() + "");
                List<TIMMessage> timMessageList = conversation.getLastMsgs(1L);
                if (timMessageList.size() > 0) {
                    TIMMessage timMessage = timMessageList.get(0);
                    if (ObjectUtils.isNotNull(timMessage)
                            && 0L < timMessage.getElementCount()) {
                        // Only the first element decides the summary. Text that
                        // ChatUtil.isJsonString accepts is skipped, so the stored content and time
                        // stay as they were. Plain text sets both content and time. Image, voice
                        // and video set only a string-resource label and keep the earlier time.
                        if (timMessage.getElement(0) instanceof TIMTextElem) {
                            TIMTextElem timTextElem = (TIMTextElem) timMessage.getElement(0);
                            if (ObjectUtils.isNotNull(timTextElem)) {
                                if (!ChatUtil.isJsonString(timTextElem.getText())) {
                                    contactInfo.setContent(timTextElem.getText());
                                    contactInfo.setTime(timMessage.timestamp());
                                }
                            }
                        } else if (timMessage.getElement(0) instanceof TIMImageElem) {
                            contactInfo.setContent(DensityUtils.getString(R.string.summary_image));
                        } else if (timMessage.getElement(0) instanceof TIMSoundElem) {
                            contactInfo.setContent(DensityUtils.getString(R.string.summary_voice));
                        } else if (timMessage.getElement(0) instanceof TIMVideoElem) {
                            contactInfo.setContent(DensityUtils.getString(R.string.summary_video));
                        }
                    }
                }
                list.add(contactInfo);
            }
        }
        // Sorting runs after all summaries are filled, so the order reflects the times just
        // written.
        list = ChatUtil.sortByTime(list);
        ConversationView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.showConversations(list);
        }
    }
}
