/*
 * Base for web-view screens that run a one-to-one Tencent IM session with a peer to drive a start,
 * enter and play exchange. switchPeer resets state, starts a 20 second cancel timer and binds the
 * C2C conversation and listener, then sends TYPE_START. Incoming JSON ImBean messages go to
 * handleMessage, which answers the first start, sets isLinked and isWaiting on enter and stores
 * play messages for playEndMedia, calling empty hooks for subclasses. While isWaiting is set,
 * sendMessage sends nothing until resetState clears it. onDestroy removes the listener and deletes
 * the conversation.
 */
package com.alreza.view.home.ui;

import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.base.mvp.BaseView;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.LogUtils;
import com.alreza.basics.ui.ShareTopWebViewActivity;
import com.alreza.bean.im.ImBean;
import com.alreza.bean.resp.GameRoomInfo;
import com.alreza.bean.resp.RoomStatus;
import com.alreza.common.callback.TaskCallback;
import com.alreza.common.util.RxStreamHelper;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import io.reactivex.FlowableEmitter;

import java.util.List;

public abstract class BaseImWebActivity<V extends BaseView, P extends BasePresenter2>
        extends ShareTopWebViewActivity<V, P> {

    /**
     * Type codes carried in ImBean, used both for outgoing messages and by handleMessage's switch.
     */
    private static final int TYPE_START = 1;
    protected static final int TYPE_ENTER = 2;
    protected static final int TYPE_SCORE = 3;
    protected static final int TYPE_TEXT = 4;
    protected static final int TYPE_PLAY = 5;
    protected static final int TYPE_PLAY_LOCAL = 6;

    private TIMConversation conversation;
    private TIMMessageListener messageListener;
    /**
     * Empty until switchPeer sets a peer; an error with code 6004 resets it to empty, and
     * onDestroy then skips deletion.
     */
    private String peerId = "";
    /**
     * Counts retries of the current TYPE_START send; it is reset whenever a new start exchange
     * begins.
     */
    private int sendRetryCount = 0;
    /**
     * The last TYPE_PLAY or TYPE_PLAY_LOCAL message, read by playEndMedia and cleared by
     * switchPeer.
     */
    private ImBean pendingMessage;

    protected boolean isLinked = false;
    /**
     * While true, sendMessage sends nothing and initMessageListener builds no listener.
     */
    protected boolean isWaiting = false;
    protected boolean isDisplayed = false;
    protected boolean isJoining = false;
    protected boolean isActive = true;
    protected GameRoomInfo playInfo;
    /**
     * Set on the first TYPE_START received; it blocks startSession and repeat replies until
     * resetState.
     */
    private boolean isStarted = false;

    /**
     * Builds the listener only when isWaiting is false; switchPeer calls resetState first, so on
     * that path a listener is always built.
     */
    private void initMessageListener() {
        if (!isWaiting) {
            messageListener = new TIMMessageListener() {
                @Override
                public boolean onNewMessages(List<TIMMessage> list) {
                    LogUtils.d("onNewMessages");
                    // Accepts only messages from peerId; text that fails to parse is logged and
                    // dropped.
                    for (TIMMessage msg : list) {
                        if (ObjectUtils.isNotNull(msg)
                                && ObjectUtils.isNotNull(msg.getConversation())
                                && peerId.equals(msg.getConversation().getPeer())) {
                            for (int i = 0; i < msg.getElementCount(); i++) {
                                TIMElem elem = msg.getElement(i);
                                if (elem.getType() == TIMElemType.Text) {
                                    String text = ((TIMTextElem) elem).getText();
                                    if (ObjectUtils.isNotEmpty(text)) {
                                        try {
                                            LogUtils.d(text);
                                            ImBean imBean = JSON.parseObject(text, ImBean.class);
                                            handleMessage(imBean);
                                        } catch (Exception e) {
                                            if (ObjectUtils.isNotNull(e)) {
                                                LogUtils.d(e.getMessage());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return false;
                }
            };
        }
    }

    /**
     * Shows the end text matching the stored play type: getFo for TYPE_PLAY and getLo for
     * TYPE_PLAY_LOCAL. It needs pendingMessage and a playInfo with an end entry; empty text shows
     * nothing.
     */
    protected void playEndMedia() {
        if (ObjectUtils.isNotNull(pendingMessage)) {
            switch (pendingMessage.getPt_k_m()) {
                case TYPE_PLAY:
                    if (ObjectUtils.isNotNull(playInfo) && ObjectUtils.isNotNull(playInfo.getEnd())) {
                        if (ObjectUtils.isNotEmpty(playInfo.getEnd().getFo())) {
                            ToastUtils.show(playInfo.getEnd().getFo());
                        }
                    }
                    break;
                case TYPE_PLAY_LOCAL:
                    if (ObjectUtils.isNotNull(playInfo) && ObjectUtils.isNotNull(playInfo.getEnd())) {
                        if (ObjectUtils.isNotEmpty(playInfo.getEnd().getLo())) {
                            ToastUtils.show(playInfo.getEnd().getLo());
                        }
                    }
                    break;
            }
        }
    }

    private void handleMessage(ImBean imBean) {
        if (ObjectUtils.isNotNull(imBean)) {
            LogUtils.d(imBean.toString());
            switch (imBean.getPt_k_m()) {
                case TYPE_START:
                    // Only the first start gets a reply. isStarted is set before replying, so
                    // later starts are ignored until resetState.
                    if (!isStarted) {
                        sendRetryCount = 0;
                        isStarted = true;
                        onStarted();
                        sendMessage(TYPE_START, "");
                    }
                    break;
                case TYPE_ENTER:
                    // The hook runs before the flags change, so onConnected still sees the old
                    // isLinked and isWaiting values; afterwards, isWaiting blocks all outgoing
                    // messages.
                    onConnected();
                    isLinked = true;
                    isWaiting = true;
                    break;
                case TYPE_SCORE:
                    // The payload is itself JSON and is parsed into RoomStatus.
                    onRoomInfo(JSON.parseObject(imBean.getPt_k_t(), RoomStatus.class));
                    break;
                case TYPE_TEXT:
                    onTextReceived(imBean.getPt_k_t());
                    break;
                case TYPE_PLAY:
                case TYPE_PLAY_LOCAL:
                    // Stored for playEndMedia; onMediaReady runs before isWaiting is set, and no
                    // further sends go out after that.
                    pendingMessage = imBean;
                    onMediaReady();
                    isWaiting = true;
                    break;
            }
        }
    }

    protected void onMediaReady() {

    }

    protected void onTextReceived(String text) {

    }

    protected void onRoomInfo(RoomStatus status) {

    }

    protected void onConnected() {

    }

    protected void onStarted() {

    }

    /**
     * Clears only the session flags; isJoining, isDisplayed, isActive and pendingMessage keep
     * their values.
     */
    public void resetState() {
        isLinked = false;
        isWaiting = false;
        isStarted = false;
    }

    /**
     * The cancel timer starts and state is reset before any sending, so the start message is not
     * blocked by isWaiting. The same peer with a live conversation and listener just restarts the
     * exchange. A new non-empty id first removes the old listener and deletes the C2C conversation
     * under the previous this.peerId, then binds the new peer. An empty id binds nothing, but the
     * timer still runs.
     */
    public void switchPeer(String peerId) {
        LogUtils.d(peerId);
        isJoining = true;
        scheduleCancel();
        pendingMessage = null;
        resetState();
        if (peerId.equals(this.peerId)
                && ObjectUtils.isNotNull(conversation)
                && ObjectUtils.isNotNull(messageListener)) {
            startSession();
            LogUtils.d("joinOtherId id same");
        } else {
            LogUtils.d("joinOtherId method");
            if (!ObjectUtils.isEmpty(peerId)) {
                LogUtils.d(peerId);
                if (ObjectUtils.isNotNull(messageListener)) {
                    TIMManager.getInstance().removeMessageListener(messageListener);
                    TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C,
                            this.peerId);
                }
                conversation = null;
                messageListener = null;
                this.peerId = peerId;
                initMessageListener();
                TIMManager.getInstance().addMessageListener(messageListener);
                conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C,
                        peerId);
                conversation.disableStorage();
                startSession();
            }
        }
    }

    protected void onPeerInvalid() {

    }

    /**
     * Sends TYPE_START only if no start has been received yet, resetting the retry budget first.
     */
    private void startSession() {
        if (!isStarted) {
            sendRetryCount = 0;
            sendMessage(TYPE_START, "");
        }
    }

    /**
     * Clears the display and active flags, then calls onBackKey with -1 and no event.
     */
    protected void cancelPending() {
        isDisplayed = false;
        isActive = false;
        onBackKey(-1, (KeyEvent) null);
    }

    /**
     * isJoining is checked again after the wait, so clearing it within 20 seconds keeps
     * cancelPending from running; each call starts its own timer.
     */
    protected void scheduleCancel() {
        if (isJoining) {
            // Give up joining if still pending after 20 seconds
            new RxStreamHelper<>().subscribeWithCallback(new TaskCallback() {
                @Override
                public void subscribe(FlowableEmitter emitter) throws Exception {
                    Thread.sleep(20000);
                    emitter.onComplete();
                }

                @Override
                public void onComplete() {
                    if (isJoining) {
                        cancelPending();
                    }
                }
            });
        }
    }

    /**
     * Nothing is sent while isWaiting is set or while there is no conversation. The ImBean is
     * serialized as JSON into one text element, and it is sent only when addElement returns 0.
     */
    public void sendMessage(final int type, final String content) {
        if (!isWaiting) {
            LogUtils.d("sendMessage");
            if (ObjectUtils.isNull(conversation)) {
                LogUtils.d("Conversation empty");
            } else {
                final TIMMessage msg = new TIMMessage();
                TIMTextElem textElem = new TIMTextElem();
                final ImBean imBean = new ImBean(type, content);
                textElem.setText(JSON.toJSONString(imBean));
                LogUtils.d(JSON.toJSONString(imBean));
                if (msg.addElement(textElem) == 0) {
                    conversation.sendMessage(msg, new TIMValueCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            onMessageSent((TIMMessage) data);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            LogUtils.d(code + "    " + desc);
                            // Start messages are retried up to three times
                            if (TYPE_START == type
                                    && 3 > sendRetryCount) {
                                // Code 6004 clears peerId and calls onPeerInvalid without using a
                                // retry. Otherwise a retry goes out while sendRetryCount is 0, 1
                                // or 2, and the count then rises, so at most three retries follow
                                // the first try. Each retry passes through this method again, so
                                // an isWaiting flag set in the meantime stops it.
                                if (code == 6004) {
                                    peerId = "";
                                    onPeerInvalid();
                                } else {
                                    sendMessage(type, content);
                                    sendRetryCount++;
                                }
                            }
                        }

                        public void onMessageSent(TIMMessage msg) {
                            LogUtils.d("onSuccess");
                        }
                    });
                }
            }
        }
    }

    /**
     * Listener removal and conversation deletion are checked separately, and both fields are
     * nulled either way.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Conversation deletion is skipped when peerId is empty.
        if (ObjectUtils.isNotNull(messageListener)) {
            TIMManager.getInstance().removeMessageListener(messageListener);
        }
        if (ObjectUtils.isNotEmpty(peerId)) {
            TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C,
                    peerId);
        }
        conversation = null;
        messageListener = null;
    }
}
