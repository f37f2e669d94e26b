/*
 * Feeds a SearchResultView from two sources: a token-authenticated JSON POST for nearby users,
 * whose result is parsed into a RefundHolder, and a conversation list built locally from the IM
 * SDK. Both paths check that the view is still attached before calling it, because the network
 * callback can arrive after the view is gone. The conversation list drops peers that match
 * configured system contacts and chats whose latest text is JSON. It summarises each remaining
 * last message and always puts a fixed system entry first.
 */
package com.alreza.view.im.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BasePresenter;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.model.RefundHolder;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.bean.resp.ConversationItem;
import com.alreza.common.chat.ChatUtil;
import com.alreza.view.im.search.SearchResultView;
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

public class ConversationPresenter extends BasePresenter<SearchResultView> {

    /**
     * Coordinates are sent only when both are non-empty; otherwise the posted body is an empty
     * JSON object.
     */
    public void loadNearUsers(String longitude, String latitude) {
        Map<String, Object> params = new HashMap<>();
        if (ObjectUtils.isNotEmpty(longitude) && ObjectUtils.isNotEmpty(latitude)) {
            params.put("lon", longitude);
            params.put("lat", latitude);
        }

        String url = "https://api.service.example/api/Chat/NearUser";
        String json = JSON.toJSONString(params);
        HttpClient.postJsonWithToken(url, json, new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onSuccess2(HttpResponse data) {
                SearchResultView view = getView();
                if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(data.getData())) {
                    // The response data is a JSON string, and only its list is handed to the view;
                    // a null parse result shows nothing.
                    RefundHolder holder = JSON.parseObject(data.getData(), RefundHolder.class);
                    if (ObjectUtils.isNotNull(holder)) {
                        view.showSearchResults(holder.getList());
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                SearchResultView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.showSearchError(errMsg);
                }
            }
        }));
    }

    public void loadConversations() {

        // Indexes the configured system contacts by their id as a string, so they can be matched
        // against conversation peers, which are strings; null entries are ignored.
        List<ContactInfo> sysList = AppSettings.getSysList();
        Map<String, ContactInfo> configMap = new HashMap<>();
        for (ContactInfo info : sysList) {
            if (ObjectUtils.isNotNull(info)) {
                configMap.put("" + info.getId(), info);
            }
        }

        // 获取会话列表
        List<TIMConversation> conversations = TIMManager.getInstance().getConversionList();
        List<ConversationItem> items = new ArrayList<>();
        TIMMessage msg;
        if (ObjectUtils.isNotNull(conversations)) {
            for (TIMConversation item : conversations) {
                // Only the newest message of each conversation is read, and a conversation with no
                // messages is left out.
                List<TIMMessage> messages = item.getLastMsgs(1);
                if (0 < messages.size()) {
                    msg = messages.get(0);
                    if (ObjectUtils.isNotNull(msg) && ObjectUtils.isNotNull(msg.getConversation())
                            && ObjectUtils.isNotEmpty(msg.getConversation().getPeer())) {
                        // 跳过系统通知会话
                        if (!configMap.containsKey(msg.getConversation().getPeer())) {
                            ConversationItem temp = new ConversationItem();
                            temp.setId(msg.getConversation().getPeer());
                            // The custom string is the fallback summary, kept when the message has
                            // no elements or its first element is none of the four handled types.
                            temp.setContent(msg.getCustomStr());

                            if (0 < msg.getElementCount()) {
                                if (msg.getElement(0) instanceof TIMTextElem) {
                                    TIMTextElem elem = (TIMTextElem) msg.getElement(0);
                                    if (ObjectUtils.isNotNull(elem)) {
                                        // A text whose body is JSON is treated as a non-chat
                                        // payload, and continue drops the whole conversation from
                                        // the list, not just its summary.
                                        if (ChatUtil.isJsonString(elem.getText())) {
                                            continue;
                                        }

                                        temp.setContent(elem.getText());
                                    }
                                } else if (msg.getElement(0) instanceof TIMImageElem) {
                                    temp.setContent(DensityUtils.getString(R.string.summary_image));
                                } else if (msg.getElement(0) instanceof TIMSoundElem) {
                                    temp.setContent(DensityUtils.getString(R.string.summary_voice));
                                } else if (msg.getElement(0) instanceof TIMVideoElem) {
                                    temp.setContent(DensityUtils.getString(R.string.summary_video));

                                }
                            }

                            // Header and name are left blank here; nothing in this method fills
                            // them in.
                            temp.setHeader("");
                            temp.setName("");
                            temp.setTime(msg.timestamp());
                            items.add(temp);
                        }
                    }

                }
            }
        }

        items = ChatUtil.sortTailByTime(items, 0);
        // Inserted after sorting so the system entry, marked with type 1, stays at index 0
        // whatever the timestamps are.
        items.add(0, new ConversationItem().setId("SYSTEM_ID").setType(1));

        SearchResultView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.showItems(items);
        }
    }
}
