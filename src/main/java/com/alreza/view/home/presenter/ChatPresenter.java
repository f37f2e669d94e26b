package com.alreza.view.home.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.event.ChatStateEvent;
import com.alreza.bean.model.PayHolder;
import com.alreza.bean.model.TaskHolder;
import com.alreza.bean.resp.FriendItem;
import com.alreza.bean.resp.MessageItem;
import com.alreza.bean.resp.TcTokenBean;
import com.alreza.bean.resp.VersionInfo;
import com.alreza.common.chat.ChatUtil;
import com.alreza.common.callback.TaskCallback;
import com.alreza.common.util.RxStreamHelper;
import com.alreza.view.home.contract.PlayerView;
import com.kw.rxbus.RxBus;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMSNSChangeInfo;
import com.tencent.TIMSNSSystemElem;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMVideoElem;

import io.reactivex.FlowableEmitter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatPresenter extends BasePresenter<PlayerView> {

    /**
     * The body is null here, where other calls send an empty string.
     */
    public void loadFriends() {
        HttpClient.postJsonWithToken("https://api.clawapp.example/api/Chat/Friends",
                null, new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        if (ObjectUtils.isNotEmpty(response.getData())) {
                            TaskHolder friends = JSON.parseObject(response.getData(), TaskHolder.class);
                            if (ObjectUtils.isNotNull(friends)) {
                                AppSettings.setFriendList(friends.getList());
                                // The VersionInfo event is posted after the friend list is stored,
                                // so subscribers reading AppSettings get the new list. This
                                // happens even without an attached view.
                                RxBus.getInstance().post(new VersionInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String apiMsg) {
                    }
                }));
    }

    /**
     * loadModules runs in parallel with the sign request. It does not wait for it.
     */
    public void loadSignAndModules() {
        HttpClient.postJsonWithToken("https://api.clawapp.example/api/Token/TCISign",
                "", new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        PlayerView view = getView();
                        if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(response.getData())) {
                            TcTokenBean sign = JSON.parseObject(response.getData(), TcTokenBean.class);
                            view.showMessage(sign.getS());
                        }
                    }

                    @Override
                    public void onFailure(int code, String apiMsg) {
                    }
                }));
        loadModules();
    }

    /**
     * The stored ck is sent and the ck from the reply replaces it. This uses postJsonAsUser,
     * unlike the token calls around it.
     */
    private void loadModules() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("ck", AppSettings.getModuleCk());
        HttpClient.postJsonAsUser("https://api.clawapp.example/api/App/Module",
                JSON.toJSONString(paramMap),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        PlayerView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            if (ObjectUtils.isNotEmpty(response.getData())) {
                                PayHolder holder = JSON.parseObject(response.getData(),
                                        PayHolder.class);
                                if (ObjectUtils.isNotEmpty(holder)) {
                                    AppSettings.setModuleCk(holder.getCk());
                                }
                                if (ObjectUtils.isNotEmpty(holder) && ObjectUtils.isNotEmpty(holder.getList())) {
                                    AppSettings.setModuleData(holder.getList());
                                }
                            }
                            // This runs whether or not the reply had data. The failure path calls
                            // onPlayFinished as well, so an attached view always hears that
                            // loading is done.
                            view.onPlayFinished();
                        }
                    }

                    @Override
                    public void onFailure(int code, String apiMsg) {
                        PlayerView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.onPlayFinished();
                        }
                    }
                }));
    }

    /**
     * Each of these handlers resets the counters and clears the deletion list and message map
     * before filling them. Older values from the stored state are not carried over.
     */
    public void onNewFriends(List<TIMUserProfile> user) {
        if (ObjectUtils.isNotEmpty(user)) {
            ChatStateEvent newState = AppSettings.getNewMessage();
            newState.setAddNewFriend(0);
            newState.setNewMessage(user.size());
            newState.getDelUserId().clear();
            newState.getMessageMap().clear();
            saveChatState(newState, true);
        }
    }

    public void onFriendsChanged(List<TIMSNSChangeInfo> list) {
        if (ObjectUtils.isNotEmpty(list)) {
            ChatStateEvent newState = AppSettings.getNewMessage();
            newState.setAddNewFriend(0);
            newState.setNewMessage(list.size());
            newState.getDelUserId().clear();
            newState.getMessageMap().clear();
            saveChatState(newState, true);
        }
    }

    public void onFriendsRemoved(List<String> identifier) {
        if (ObjectUtils.isNotEmpty(identifier)) {
            ChatStateEvent newState = AppSettings.getNewMessage();
            newState.setAddNewFriend(0);
            newState.setNewMessage(0);
            newState.getDelUserId().clear();
            newState.getMessageMap().clear();
            newState.getDelUserId().addAll(identifier);
            // false means no updateProgress call, which matches newMessage being set to 0 above.
            saveChatState(newState, false);
        }
    }

    /**
     * Elements are counted one by one. A message with two text elements adds two to the per-peer
     * count and may add two to newMessage.
     */
    public void handleNewMessages(List<TIMMessage> msgList) {
        if (!ObjectUtils.isEmpty(msgList)) {
            ChatStateEvent newState = AppSettings.getNewMessage();
            newState.setAddNewFriend(0);
            newState.setNewMessage(0);
            newState.getDelUserId().clear();
            newState.getMessageMap().clear();
            boolean handled = false;
            List<FriendItem> friendItemList = AppSettings.getFriendList();
            // This holds the last add-friend identifier. Only back-to-back repeats are skipped: A,
            // A, B counts 2, while A, B, A counts 3. Messages the user sent are never counted.
            String userList = "";
            for (TIMMessage msg : msgList) {
                if (ObjectUtils.isNotNull(msg) && ObjectUtils.isNotNull(msg.getConversation())) {
                    int count = (int) msg.getElementCount();
                    for (int i = 0; i < count; i++) {
                        TIMElem elem = msg.getElement(i);
                        if (ObjectUtils.isNotNull(elem)) {
                            //处理新的消息
                            if (elem instanceof TIMSNSSystemElem) {
                                TIMSNSSystemElem sysElem = (TIMSNSSystemElem) elem;
                                if (ObjectUtils.isNotNull(sysElem)) {
                                    switch (sysElem.getSubType()) {
                                        case TIM_SNS_SYSTEM_ADD_FRIEND:
                                        case TIM_SNS_SYSTEM_ADD_FRIEND_REQ:
                                            if (ObjectUtils.isNotEmpty(sysElem.getChangeInfoList()) &&
                                                    ObjectUtils.isNotNull(sysElem.getChangeInfoList().get(0))) {
                                                if (!userList.equals(sysElem.getChangeInfoList().get(0).getIdentifier()) &&
                                                        !msg.isSelf()) {
                                                    newState.setAddNewFriend(newState.getAddNewFriend() + 1);
                                                }
                                                userList = sysElem.getChangeInfoList().get(0).getIdentifier();
                                            }
                                            break;
                                        case TIM_SNS_SYSTEM_DEL_FRIEND:
                                            if (ObjectUtils.isNotEmpty(sysElem.getChangeInfoList()) &&
                                                    ObjectUtils.isNotNull(sysElem.getChangeInfoList().get(0))) {
                                                newState.getDelUserId().add(
                                                        sysElem.getChangeInfoList().get(0).getIdentifier());
                                                // Removing a friend also deletes that C2C
                                                // conversation and its local messages.
                                                TIMManager.getInstance().deleteConversationAndLocalMsgs(
                                                        TIMConversationType.C2C,
                                                        sysElem.getChangeInfoList().get(0).getIdentifier());
                                            }
                                            break;
                                    }
                                }
                            } else if (elem instanceof TIMTextElem) {
                                TIMTextElem textElem = (TIMTextElem) elem;
                                if (ObjectUtils.isNotNull(textElem)) {
                                    // Only element 0 becomes the preview for the conversation.
                                    // Later elements are still counted.
                                    if (i == 0) {
                                        newState.getMessageMap().put(msg.getConversation().getPeer(),
                                                new MessageItem(textElem.getText(), msg.timestamp()));
                                    }
                                    newState.setMessageCountMap(
                                            countMessageFrom(newState.getMessageCountMap(),
                                                    msg.getConversation().getPeer(), msg));
                                    // The flag is overwritten for every element, so only the last
                                    // counted element decides whether the per-peer counts are
                                    // kept.
                                    handled = !ChatUtil.isCurrentUser(msg.getConversation().getPeer());
                                    newState.setNewMessage(countNewMessage(
                                            friendItemList, msg, newState));
                                }
                            } else if (elem instanceof TIMImageElem) {
                                if (i == 0) {
                                    newState.getMessageMap().put(msg.getConversation().getPeer(),
                                            new MessageItem(DensityUtils.getString(R.string.summary_image),
                                                    msg.timestamp()));
                                }
                                newState.setMessageCountMap(
                                        countMessageFrom(newState.getMessageCountMap(),
                                                msg.getConversation().getPeer(), msg));
                                handled = !ChatUtil.isCurrentUser(msg.getConversation().getPeer());
                                newState.setNewMessage(countNewMessage(friendItemList, msg,
                                        newState));
                            } else if (elem instanceof TIMSoundElem) {
                                if (i == 0) {
                                    newState.getMessageMap().put(msg.getConversation().getPeer(),
                                            new MessageItem(DensityUtils.getString(R.string.summary_voice),
                                                    msg.timestamp()));
                                }
                                newState.setMessageCountMap(
                                        countMessageFrom(newState.getMessageCountMap(),
                                                msg.getConversation().getPeer(), msg));
                                handled = !ChatUtil.isCurrentUser(msg.getConversation().getPeer());
                                newState.setNewMessage(countNewMessage(friendItemList, msg,
                                        newState));
                            } else if (elem instanceof TIMVideoElem) {
                                if (i == 0) {
                                    newState.getMessageMap().put(msg.getConversation().getPeer(),
                                            new MessageItem(DensityUtils.getString(R.string.summary_video),
                                                    msg.timestamp()));
                                }
                                newState.setMessageCountMap(
                                        countMessageFrom(newState.getMessageCountMap(),
                                                msg.getConversation().getPeer(), msg));
                                handled = !ChatUtil.isCurrentUser(msg.getConversation().getPeer());
                                newState.setNewMessage(countNewMessage(friendItemList, msg,
                                        newState));
                            }
                        }
                    }
                }
            }
            // If the last counted element's peer passes ChatUtil.isCurrentUser, all per-peer
            // counts are cleared.
            if (!handled) {
                newState.getMessageCountMap().clear();
            }
            // State is saved only when something changed, which avoids a delayed broadcast of an
            // all-empty state.
            if (newState.getAddNewFriend() != 0 || newState.getNewMessage() != 0 ||
                    ObjectUtils.isNotEmpty(newState.getDelUserId()) ||
                    ObjectUtils.isNotEmpty(newState.getMessageMap()) ||
                    ObjectUtils.isNotEmpty(newState.getMessageCountMap())) {
                saveChatState(newState, true);
            }
            PlayerView view = getView();
            if (ObjectUtils.isNotNull(view) && newState.getAddNewFriend() +
                    newState.getNewMessage() > 0) {
                view.updateProgress(newState.getNewMessage(), newState.getAddNewFriend());
            }
        }
    }

    // Stores and broadcasts the state after a two-second delay
    private void saveChatState(final ChatStateEvent newState, boolean updateProgress) {
        RxStreamHelper<Integer> rxStreamHelper = new RxStreamHelper<>();
        rxStreamHelper.subscribeWithCallback(new TaskCallback() {
            @Override
            public void subscribe(FlowableEmitter emitter) throws Exception {
                Thread.sleep(2000);
                emitter.onComplete();
            }

            @Override
            public void onComplete() {
                // The state is stored before it is posted, so subscribers that read AppSettings
                // see the same state as the event.
                AppSettings.setNewMessage(newState);
                RxBus.getInstance().post(newState);
            }
        });
        if (updateProgress) {
            PlayerView view = getView();
            if (ObjectUtils.isNotNull(view) && newState.getAddNewFriend() +
                    newState.getNewMessage() > 0) {
                view.updateProgress(newState.getNewMessage(), newState.getAddNewFriend());
            }
        }
    }

    /**
     * newMessage goes up only for peers found in the friend list. A message from a non-friend
     * leaves it unchanged.
     */
    private int countNewMessage(List<FriendItem> friendItemList, TIMMessage msg, ChatStateEvent newState) {
        return ChatUtil.containsFid(friendItemList, msg.getConversation().getPeer()) ?
                newState.getNewMessage() + 1 : newState.getNewMessage();
    }

    /**
     * The map passed in is changed and returned. For example, {"a": 2} plus a message from a
     * becomes {"a": 3}. Messages the user sent are skipped.
     */
    private Map<String, Integer> countMessageFrom(Map<String, Integer> countMap, String userId, TIMMessage msg) {
        if (!msg.isSelf()) {
            if (countMap.containsKey(userId)) {
                countMap.put(userId, countMap.get(userId) + 1);
            } else {
                countMap.put(userId, 1);
            }
        }
        return countMap;
    }
}
