/*
 * Presenter for the main screen. It fetches the friend list, the IM login signature and module
 * data over HTTP, and turns instant-messaging callbacks into a shared NewMessageRxBus object.
 * Friend-list and module results are cached through AppConfig. The signature is handed to the
 * view, and getTCISign also starts loadModule. The dealNewFriendUsers, dealNewFriendReqs,
 * dealDelFriend and dealIMMessage handlers each reset the object from AppConfig.getMessage(), fill
 * it from their input and hand it to notifyMessageUpdate; dealIMMessage does so only when some
 * field is non-zero or non-empty. Callbacks that touch the view re-read it with getView() and skip
 * it when null.
 */
package com.alreza.view.home.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.list.FriendResponse;
import com.alreza.bean.list.ModuleResponse;
import com.alreza.bean.resp.FriendBean;
import com.alreza.bean.resp.MessageItem;
import com.alreza.bean.resp.TcTokenBean;
import com.alreza.bean.resp.VersionInfo;
import com.alreza.bean.rxbus.NewMessageRxBus;
import com.alreza.common.util.RxStreamHelper;
import com.alreza.common.helper.chat.ChatContentHelper;
import com.alreza.common.callback.TaskCallback;
import com.alreza.view.home.view.NewMainView;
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

public class NewMainPresenter extends AppPresenter<NewMainView> {
    /**
     * 好友列表
     */

    public void getFriendList() {
        // On success the list is cached in AppConfig and an VersionInfo is sent so listeners
        // re-read it. Errors are ignored, so the previously cached list stays.
        OkHttpHelp.postOkUserHttp("https://api.claw.example/api/Chat/Friends", null, new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onError(int code, String erroMsg) {

            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                // Empty data skips parsing and sends no VersionInfo.
                if (ObjectUtils.isNotEmpty(baseBean.getData())) {
                    FriendResponse listResponse = JSON.parseObject(baseBean.getData(),
                            FriendResponse.class);
                    // If parsing yields null, nothing is cached or posted.
                    if (ObjectUtils.isNotNull(listResponse)) {
                        AppConfig.saveFriendList(listResponse.getList());
                        // The posted VersionInfo has no fields set here, so it serves only as a
                        // signal.
                        RxBus.getInstance().post(new VersionInfo());
                    }

                }
            }
        }));
    }

    /**
     * IM登录签名
     */

    public void getTCISign() {
        // loadModule is called right after this request is issued, not from its callback, so
        // module loading does not depend on the signature result.
        OkHttpHelp.postOkUserHttp("https://api.claw.example/api/Token/TCISign", "", new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onError(int code, String erroMsg) {

            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                // The view is checked before parsing, so a detached screen never receives
                // getImLogin.
                NewMainView iView = getView();
                if (ObjectUtils.isNotNull(iView)) {
                    if (ObjectUtils.isNotEmpty(baseBean.getData())) {
                        TcTokenBean mTcTokenBean = JSON.parseObject(baseBean
                                        .getData(),
                                TcTokenBean.class);
                        // Only the getS() value of the parsed TcTokenBean reaches the view.
                        iView.getImLogin(mTcTokenBean.getS());
                    }
                }
            }
        }));

        //模块
        loadModule();
    }

    /**
     * The view's getModule() is called after both error and success whenever the view exists, so
     * it re-reads whatever module data AppConfig holds at that moment.
     */
    private void loadModule() {
        Map<String, Object> params = new HashMap<>();
        // Sends back the ck saved by an earlier successful call.
        params.put("ck", AppConfig.getModuleCk());
        // Uses postOkHttp rather than postOkUserHttp, with a JSON body of the form {"ck": value}.
        OkHttpHelp.postOkHttp("https://api.claw.example/api/App/Module", JSON.toJSONString(params),
                new BaseCallback(new BaseCallback.BaseInterface() {

                    @Override
                    public void onError(int code, String erroMsg) {
                        // On error nothing new is cached, so the view works from data cached
                        // earlier.
                        NewMainView iView = getView();
                        if (ObjectUtils.isNotNull(iView)) {
                            iView.getModule();
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse baseBean) {
                        NewMainView iView = getView();

                        // Caching happens only inside this check, so a reply that arrives after
                        // the view detaches is discarded entirely.
                        if (ObjectUtils.isNotNull(iView)) {
                            if (ObjectUtils.isNotEmpty(baseBean.getData())) {
                                ModuleResponse response = JSON.parseObject(baseBean
                                                .getData(),
                                        ModuleResponse.class);
                                // The ck is saved even when the list is empty, but the list is
                                // replaced only when non-empty, so an empty list keeps the old
                                // module data.
                                if (ObjectUtils.isNotEmpty(response)) {
                                    AppConfig.saveModuleCk(response.getCk());
                                }
                                if (ObjectUtils.isNotEmpty(response) && ObjectUtils.isNotEmpty(response.getList())) {
                                    AppConfig.saveModuleData(response.getList());
                                }
                            }
                            iView.getModule();
                        }
                    }
                }));
    }


    /**
     * Resets the shared object so that only the profile count remains, then broadcasts it and
     * shows a notice. For example, three profiles give newMessage 3, addNewFriend 0 and empty
     * delete and message maps.
     */
    public void dealNewFriendUsers(List<TIMUserProfile> userProfiles) {
        if (ObjectUtils.isNotEmpty(userProfiles)) {
            // The object from AppConfig.getMessage() is edited in place and later passed to
            // saveMessage and RxBus.
            final NewMessageRxBus mNewMessageRxBus = AppConfig.getMessage();
            mNewMessageRxBus.setAddNewFriend(0);
            mNewMessageRxBus.setNewMessage(userProfiles.size());
            mNewMessageRxBus.getDelUserId().clear();
            mNewMessageRxBus.getMessageMap().clear();
            // true makes notifyMessageUpdate show the notice at once, ahead of the delayed
            // broadcast.
            notifyMessageUpdate(mNewMessageRxBus, true);
        }
    }

    /**
     * Same reset-and-notify path as dealNewFriendUsers, counting friend change entries instead of
     * profiles.
     */
    public void dealNewFriendReqs(List<TIMSNSChangeInfo> mTIMSNSChangeInfo) {
        if (ObjectUtils.isNotEmpty(mTIMSNSChangeInfo)) {
            final NewMessageRxBus mNewMessageRxBus = AppConfig.getMessage();
            mNewMessageRxBus.setAddNewFriend(0);
            mNewMessageRxBus.setNewMessage(mTIMSNSChangeInfo.size());
            mNewMessageRxBus.getDelUserId().clear();
            mNewMessageRxBus.getMessageMap().clear();
            notifyMessageUpdate(mNewMessageRxBus, true);
        }
    }

    /**
     * Unlike the two handlers above, this zeroes newMessage, puts the removed ids in delUserId and
     * passes false, so no notice is shown.
     */
    public void dealDelFriend(List<String> users) {
        if (ObjectUtils.isNotEmpty(users)) {
            final NewMessageRxBus mNewMessageRxBus = AppConfig.getMessage();
            mNewMessageRxBus.setAddNewFriend(0);
            mNewMessageRxBus.setNewMessage(0);
            mNewMessageRxBus.getDelUserId().clear();
            mNewMessageRxBus.getMessageMap().clear();
            // The set is cleared before addAll, so the broadcast lists only this call's ids and
            // none left over from earlier events.
            mNewMessageRxBus.getDelUserId().addAll(users);
            notifyMessageUpdate(mNewMessageRxBus, false);
        }
    }

    /**
     * Walks every element of every message. Friend-add system elements raise addNewFriend, and
     * friend-delete ones record the id and remove the local C2C conversation. Text, image, sound
     * and video elements record a summary and a per-peer count, and they raise newMessage when the
     * peer is a friend.
     */
    public void dealIMMessage(List<TIMMessage> msgs) {
        // Only null is rejected. An empty list still resets the shared object, and nothing is then
        // broadcast because every field stays zero or empty.
        if (!ObjectUtils.isNull(msgs)) {
            final NewMessageRxBus mNewMessageRxBus = AppConfig.getMessage();
            mNewMessageRxBus.setAddNewFriend(0);
            mNewMessageRxBus.setNewMessage(0);
            mNewMessageRxBus.getDelUserId().clear();
            mNewMessageRxBus.getMessageMap().clear();
            // 最后一条聊天消息是否不属于当前聊天
            boolean notInCurChat = false;
            // Fetched once, so each countNewFriendMessage call checks against the same cached
            // list.
            List<FriendBean> mFriendList = AppConfig.getFriendList();
            // Holds the identifier from the last friend-add element, so adjacent repeats count
            // once. For example, ids A, A, B give addNewFriend 2, while A, B, A give 3.
            String sendId = "";
            for (TIMMessage msg : msgs) {
                // Messages without a conversation are skipped, because the peer id is needed
                // below.
                if (ObjectUtils.isNotNull(msg) && ObjectUtils.isNotNull(msg.getConversation())) {
                    int elemcount = (int) msg.getElementCount();
                    for (int i = 0; i < elemcount; i++) {
                        TIMElem elem = msg.getElement(i);
                        if (ObjectUtils.isNotNull(elem)) {
                            if (elem instanceof TIMSNSSystemElem) {
                                TIMSNSSystemElem timsnsSystemElem = (TIMSNSSystemElem) elem;
                                if (ObjectUtils.isNotNull(timsnsSystemElem)) {
                                    switch (timsnsSystemElem.getSubType()) {
                                        case TIM_SNS_SYSTEM_ADD_FRIEND:
                                        case TIM_SNS_SYSTEM_ADD_FRIEND_REQ:
                                            if (ObjectUtils.isNotEmpty(timsnsSystemElem.getChangeInfoList())
                                                    && ObjectUtils.isNotNull(timsnsSystemElem.getChangeInfoList().get(0))) {
                                                // Messages sent by this user never count, but they
                                                // still update sendId below.
                                                if (!sendId.equals(timsnsSystemElem.getChangeInfoList().get(0).getIdentifier()) && !msg.isSelf()) {
                                                    mNewMessageRxBus.setAddNewFriend(mNewMessageRxBus.getAddNewFriend() + 1);
                                                }
                                                sendId = timsnsSystemElem.getChangeInfoList().get(0).getIdentifier();
                                            }
                                            break;
                                        case TIM_SNS_SYSTEM_DEL_FRIEND:
                                            if (ObjectUtils.isNotEmpty(timsnsSystemElem.getChangeInfoList())
                                                    && ObjectUtils.isNotNull(timsnsSystemElem.getChangeInfoList().get(0))) {
                                                mNewMessageRxBus.getDelUserId().add(timsnsSystemElem.getChangeInfoList().get(0).getIdentifier());
                                                // Besides recording the id, the local C2C
                                                // conversation with that user and its messages are
                                                // deleted at once, before any broadcast.
                                                TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, timsnsSystemElem.getChangeInfoList().get(0).getIdentifier());
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } else if (elem instanceof TIMTextElem) {
                                TIMTextElem timTextElem = (TIMTextElem) elem;
                                if (ObjectUtils.isNotNull(timTextElem)) {
                                    // Only element 0 sets the summary, so later elements of the
                                    // same message don't overwrite it. A later message from the
                                    // same peer does replace it.
                                    if (i == 0) {
                                        mNewMessageRxBus.getMessageMap().put(msg.getConversation().getPeer(),
                                                new MessageItem(timTextElem.getText(), msg.timestamp()));
                                    }
                                    // Counts per element, not per message: a message with two text
                                    // elements adds 2 to the peer's count. Messages sent by this
                                    // user add nothing.
                                    mNewMessageRxBus.setMessageCountMap(incrementMessageCount(mNewMessageRxBus.getMessageCountMap(), msg.getConversation().getPeer(), msg));
                                    notInCurChat = !ChatContentHelper.isCurChat(msg.getConversation().getPeer());
                                    // Unlike the per-peer count, this also counts this user's own
                                    // messages when the peer is a friend.
                                    mNewMessageRxBus.setNewMessage(countNewFriendMessage(mFriendList, msg, mNewMessageRxBus));
                                }
                            } else if (elem instanceof TIMImageElem) {
                                // Image, sound and video elements follow the same steps as text,
                                // with a localized placeholder string as the summary instead of
                                // content.
                                if (i == 0) {
                                    mNewMessageRxBus.getMessageMap().put(msg.getConversation().getPeer(),
                                            new MessageItem(DensityUtils.getString(R.string.summary_image), msg.timestamp()));
                                }
                                mNewMessageRxBus.setMessageCountMap(incrementMessageCount(mNewMessageRxBus.getMessageCountMap(), msg.getConversation().getPeer(), msg));
                                notInCurChat = !ChatContentHelper.isCurChat(msg.getConversation().getPeer());
                                mNewMessageRxBus.setNewMessage(countNewFriendMessage(mFriendList, msg, mNewMessageRxBus));
                            } else if (elem instanceof TIMSoundElem) {
                                if (i == 0) {
                                    mNewMessageRxBus.getMessageMap().put(msg.getConversation().getPeer(),
                                            new MessageItem(DensityUtils.getString(R.string.summary_voice), msg.timestamp()));
                                }
                                mNewMessageRxBus.setMessageCountMap(incrementMessageCount(mNewMessageRxBus.getMessageCountMap(), msg.getConversation().getPeer(), msg));
                                notInCurChat = !ChatContentHelper.isCurChat(msg.getConversation().getPeer());
                                mNewMessageRxBus.setNewMessage(countNewFriendMessage(mFriendList, msg, mNewMessageRxBus));
                            } else if (elem instanceof TIMVideoElem) {
                                if (i == 0) {
                                    mNewMessageRxBus.getMessageMap().put(msg.getConversation().getPeer(),
                                            new MessageItem(DensityUtils.getString(R.string.summary_video), msg.timestamp()));
                                }
                                mNewMessageRxBus.setMessageCountMap(incrementMessageCount(mNewMessageRxBus.getMessageCountMap(), msg.getConversation().getPeer(), msg));
                                notInCurChat = !ChatContentHelper.isCurChat(msg.getConversation().getPeer());
                                mNewMessageRxBus.setNewMessage(countNewFriendMessage(mFriendList, msg, mNewMessageRxBus));
                            }
                        }
                    }

                }
            }

            // When the last counted element belongs to the open chat, or none was counted, all
            // per-peer counts are dropped, including those for other peers. For example, messages
            // from B and then from the open chat A leave the map empty.
            if (!notInCurChat) {
                mNewMessageRxBus.getMessageCountMap().clear();
            }

            // An all-zero, all-empty result is not broadcast, so a batch with only other element
            // types sends nothing.
            if (mNewMessageRxBus.getAddNewFriend() != 0 || mNewMessageRxBus.getNewMessage() != 0
                    || ObjectUtils.isNotEmpty(mNewMessageRxBus.getDelUserId())
                    || ObjectUtils.isNotEmpty(mNewMessageRxBus.getMessageMap())
                    || ObjectUtils.isNotEmpty(mNewMessageRxBus.getMessageCountMap())) {
                // false here because the notice is handled just below, using the same totals.
                notifyMessageUpdate(mNewMessageRxBus, false);
            }

            NewMainView iView = getView();
            // The notice appears only when friend requests plus friend messages exceed zero;
            // deletions or non-friend messages alone show none.
            if (ObjectUtils.isNotNull(iView) && (mNewMessageRxBus.getAddNewFriend() + mNewMessageRxBus.getNewMessage()) > 0) {
                iView.showNotice(mNewMessageRxBus.getNewMessage(), mNewMessageRxBus.getAddNewFriend());
            }
        }
    }

    /**
     * Saving and posting wait for subscribe to sleep two seconds and complete. When isWifi is
     * true, the notice below is shown at once without that wait.
     */
    private void notifyMessageUpdate(final NewMessageRxBus mNewMessageRxBus, boolean isWifi) {
        new RxStreamHelper<>().subscribeWithCallback(new TaskCallback() {
            @Override
            public void subscribe(FlowableEmitter e) throws Exception {
                // A delay only; nothing is emitted before completion.
                Thread.sleep(2000);
                e.onComplete();
            }

            @Override
            public void onComplete() {
                // Saved before posting, so a subscriber that reads AppConfig on receipt finds the
                // posted state already stored.
                AppConfig.saveMessage(mNewMessageRxBus);
                RxBus.getInstance().post(mNewMessageRxBus);
            }
        });

        // Only dealNewFriendUsers and dealNewFriendReqs pass true.
        if (isWifi) {
            NewMainView iView = getView();
            if (ObjectUtils.isNotNull(iView) && (mNewMessageRxBus.getAddNewFriend() + mNewMessageRxBus.getNewMessage()) > 0) {
                iView.showNotice(mNewMessageRxBus.getNewMessage(), mNewMessageRxBus.getAddNewFriend());
            }
        }
    }

    /**
     * Returns the current newMessage plus one when the peer is in the friend list, otherwise the
     * value unchanged. The caller stores the result back, which makes this a conditional
     * increment.
     */
    private int countNewFriendMessage(List<FriendBean> mFriendList, TIMMessage msg, NewMessageRxBus mNewMessageRxBus) {
        if (ChatContentHelper.isFriend(mFriendList, msg.getConversation().getPeer())) {
            return mNewMessageRxBus.getNewMessage() + 1;
        }
        return mNewMessageRxBus.getNewMessage();
    }

    /**
     * Adds one to the key's count in place, starting at 1 for a new key, and skips messages sent
     * by this user. For example, {A:2} plus a message from A gives {A:3}. The same map instance is
     * returned.
     */
    private Map<String, Integer> incrementMessageCount(Map<String, Integer> listMap, String key, TIMMessage timMessage) {
        if (!timMessage.isSelf()) {
            if (listMap.containsKey(key)) {
                listMap.put(key, listMap.get(key) + 1);
            } else {
                listMap.put(key, 1);
            }
        }
        return listMap;
    }

}
