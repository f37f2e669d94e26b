/*
 * Fetches nearby recommended users from the server and builds the conversation list from the IM
 * SDK's local conversations, reporting both to the attached MessageListView. getNearList posts the
 * coordinates asynchronously and passes the parsed user list or the error message to the view.
 * getConversation runs synchronously. It drops system contacts and JSON-payload messages, makes a
 * one-line summary for each remaining conversation, and puts a fixed system entry at the top.
 */
package com.alreza.view.im.message.presenter;

import com.alibaba.fastjson.JSON;
import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.basics.bean.ImListPresenter;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.list.NearUserResponse;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.bean.resp.ConversationItem;
import com.alreza.common.helper.chat.ChatContentHelper;
import com.alreza.view.im.message.view.MessageListView;
import com.tencent.TIMConversation;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMVideoElem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

public class MessageListPresenter extends ImListPresenter<MessageListView> {

    public void getNearList(String lon, String lat) {
        Map<String, String> lonAndLat = new HashMap<>();
        // Coordinates are sent only when both are non-empty. If either is empty the body is an
        // empty JSON object: lon "" with lat "31.2" posts "{}".
        if (ObjectUtils.isNotEmpty(lon) && ObjectUtils.isNotEmpty(lat)) {
            lonAndLat.put("lon", lon);
            lonAndLat.put("lat", lat);
        }

        OkHttpHelp.postOkUserHttp("https://api.claw.example/api/Chat/NearUser", JSON.toJSONString(lonAndLat), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // The view is looked up inside the callback because it may have detached while the
                // request was in flight.
                MessageListView vi = getView();
                if (ObjectUtils.isNotNull(vi))
                    vi.getRecommendFail(errorMessage);
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                MessageListView vi = getView();
                // An empty data field counts as nothing to show, so neither the success nor the
                // failure method reaches the view.
                if (ObjectUtils.isNotNull(vi) && ObjectUtils.isNotEmpty(baseBean.getData())) {
                    NearUserResponse nearUserResponse = JSON.parseObject(baseBean.getData(), NearUserResponse.class);
                    if (ObjectUtils.isNotNull(nearUserResponse))
                        vi.getRecommendSucc(nearUserResponse.getList());
                }
            }
        }));
    }

    public void getConversation() {
        // System contacts are keyed by their id as a string so the keys can match the SDK's peer
        // strings. An id of 7 becomes the key "7", and a conversation whose peer is "7" is left
        // out.
        List<ContactInfo> sysList = AppConfig.getSysList();
        Map<String, ContactInfo> sysMap = new HashMap<>();
        for (ContactInfo sysUserBean : sysList) {
            if (ObjectUtils.isNotNull(sysUserBean))
                sysMap.put("" + sysUserBean.getId(), sysUserBean);
        }

        List<TIMConversation> list = TIMManager.getInstance().getConversionList();
        List<ConversationItem> userMessageBeanList = new ArrayList<>();
        if (ObjectUtils.isNotNull(list)) {
            for (TIMConversation timConversation : list) {
                // Only the latest message of each conversation is read, and a conversation with no
                // messages is skipped.
                List<TIMMessage> timMessageList = timConversation.getLastMsgs(1);
                if (timMessageList.size() > 0) {
                    TIMMessage timMessage = timMessageList.get(0);
                    if (ObjectUtils.isNotNull(timMessage) && ObjectUtils.isNotNull(timMessage.getConversation())
                            && ObjectUtils.isNotEmpty(timMessage.getConversation().getPeer()) && !sysMap.containsKey(timMessage.getConversation().getPeer())) {
                        ConversationItem userMessageBean = new ConversationItem();
                        userMessageBean.setId(timMessage.getConversation().getPeer());
                        // The custom string is the default summary. It stays when the message has
                        // no elements or when its first element is none of the four handled types.
                        userMessageBean.setContent(timMessage.getCustomStr());
                        if (0 < timMessage.getElementCount()) {
                            // Only the first element decides the summary. Text is shown as
                            // written, while image, voice and video map to localized placeholder
                            // strings.
                            if (timMessage.getElement(0) instanceof TIMTextElem) {
                                TIMTextElem timTextElem = (TIMTextElem) timMessage.getElement(0);
                                if (ObjectUtils.isNotNull(timTextElem)) {
                                    // Text that looks like JSON drops the whole conversation, so
                                    // it never appears in the list.
                                    if (ChatContentHelper.judgeIsJson(timTextElem.getText()))
                                        continue;
                                    userMessageBean.setContent(timTextElem.getText());
                                }
                            } else if (timMessage.getElement(0) instanceof TIMImageElem) {
                                userMessageBean.setContent(DensityUtils.getString(R.string.summary_image));
                            } else if (timMessage.getElement(0) instanceof TIMSoundElem) {
                                userMessageBean.setContent(DensityUtils.getString(R.string.summary_voice));
                            } else if (timMessage.getElement(0) instanceof TIMVideoElem) {
                                userMessageBean.setContent(DensityUtils.getString(R.string.summary_video));
                            }
                        }
                        //好友信息可能还缺少  等信息获取到赋值
                        userMessageBean.setHeader("");
                        userMessageBean.setName("");
                        userMessageBean.setTime(timMessage.timestamp());
                        userMessageBeanList.add(userMessageBean);
                    }
                }
            }
        }

        // The system row is added only after ChatContentHelper.reverseOrder has reordered the
        // collected items, so it always sits at index 0.
        List<ConversationItem> newUserMessageBean = ChatContentHelper.reverseOrder(userMessageBeanList, 0);
        newUserMessageBean.add(0, new ConversationItem().setId("SYSTEM_ID").setType(1));

        // The view receives the system row even when no conversations were collected.
        MessageListView vi = getView();
        if (ObjectUtils.isNotNull(vi))
            vi.updateConversation(newUserMessageBean);
    }
}
