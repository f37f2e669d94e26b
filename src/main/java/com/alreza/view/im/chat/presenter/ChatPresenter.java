/*
 * Drives one chat screen against a single Tencent IM conversation: it pages history into the view,
 * sends messages, saves drafts and marks the conversation read. start registers the presenter with
 * two observable singletons and loads the newest page, and stop must undo that registration. A
 * message update for this conversation, or a null update, is shown in the view and marks the
 * conversation read. Any conversation update clears the view and reloads from the newest page. A
 * loading flag and a generation counter keep only one history page in flight and drop callbacks
 * from loads that a reload has replaced.
 */
package com.alreza.view.im.chat.presenter;

import android.support.annotation.Nullable;
import android.util.Log;

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.bean.event.ConversationObservable;
import com.alreza.bean.event.MessageObservable;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.chat.EmojiUtil;
import com.alreza.view.im.chat.view.ChatView;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChatPresenter extends BasePresenter<ChatView> implements Observer {
    private static final String TAG = "ChatPresenter";

    /**
     * This is the number of messages fetched per history page.
     */
    private static final int pageSize = 20;
    /**
     * This flag is true while a history request is pending. It is set before the request and
     * cleared by whichever callback of the current generation arrives.
     */
    private boolean loading = false;
    /**
     * The counter is raised on each conversation refresh so callbacks can tell they are stale. For
     * example, a load started at 0 that returns after a refresh has made it 1 is ignored.
     */
    private int loadGeneration = 0;

    private String peer;
    private TIMConversationType type;
    private TIMConversation conversation;


    public ChatPresenter(String peer, TIMConversationType type) {
        // The conversation handle is fetched once, so every later call works on this peer and
        // type.
        conversation = TIMManager.getInstance().getConversation(type, peer);
        this.type = type;
        this.peer = peer;
    }

    /**
     * 消息刷新回调等
     */
    public void start() {
        MessageObservable.getInstance().addObserver(this);
        ConversationObservable.getInstance().addObserver(this);
        // Passing null requests the newest page.
        loadMessages(null);
        // A saved draft is restored only if a view is attached when start runs.
        if (conversation.hasDraft()) {
            if (getView() != null)
                getView().showDraft(conversation.getDraft());
        }


    }

    /**
     * 退出页面
     */
    public void stop() {
        // Must pair with start. Otherwise the observable singletons keep this presenter and
        // keep sending it updates.
        MessageObservable.getInstance().deleteObserver(this);
        ConversationObservable.getInstance().deleteObserver(this);
    }


    public TIMConversation getConversation2() {
        return conversation;
    }

    /**
     * 发送消息
     *
     * @param message      消息实体
     * @param isFriend     对方是否是好友
     */

    public void sendMessage(final TIMMessage message, boolean isFriend) {
        //发送消息
        if (!isFriend) {
            ToastUtils.show(R.string.chat_send_message_fail_not_friend);
        } else {
            conversation.sendMessage(message, new TIMValueCallBack() {//发送消息回调
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    if (getView() != null)
                        getView().onSendMessageFail(code, desc, message);
                }

                @Override
                public void onSuccess(Object data) {//发送消息成功
                    onMessageSent((TIMMessage) data);
                }

                public void onMessageSent(TIMMessage timMessage) {
                    // A null notification passes the filter in update for every registered
                    // presenter, so each refreshes its view and marks its conversation read.
                    MessageObservable.getInstance().notifyMessage(null);
                    // This joins the text of every text element of the message given to
                    // sendMessage. For example, elements reading "a" and "b" give "ab".
                    long length = message.getElementCount();
                    String text = "";
                    for (int i = 0; i < length; i++) {
                        if (ObjectUtils.isNotNull(message.getElement(i)) &&
                                message.getElement(i) instanceof TIMTextElem) {
                            text+=  ((TIMTextElem) message.getElement(i)).getText();
                        }
                    }
                    // An analytics event is logged when EmojiUtil judges the joined text to be an
                    // emoji.
                    if (EmojiUtil.isEmoji(text)){
                        AnalyticsLogger.logEvent("33006");
                    }
                }
            });
            // This is posted right after the send call, before any result, so the outgoing message
            // shows at once. A failure reaches the view separately through onSendMessageFail.
            MessageObservable.getInstance().notifyMessage(message);
        }
    }

    /**
     * 发送在线消息
     *
     * @param message
     */
    public void sendOnlineMessage(final TIMMessage message) {
        // Unlike sendMessage, this has no friend check and posts no observer notification. Success
        // does nothing; failure reaches the view as usual.
        conversation.sendOnlineMessage(message, new TIMValueCallBack() {
            @Override
            public void onSuccess(Object data) {
                onMessageSent((TIMMessage) data);
            }

            @Override
            public void onError(int code, String desc) {
                if (getView() != null)
                    getView().onSendMessageFail(code, desc, message);
            }

            public void onMessageSent(TIMMessage timMessage) {
            }
        });
    }

    @Override
    public void update(Observable o, final Object arg) {
        // The cast is fine when arg is null, and the null test short-circuits before anything is
        // read from it.
        if (o instanceof MessageObservable) {
            TIMMessage message = (TIMMessage) arg;
            // Matching the peer alone is not enough; the conversation type must also match.
            if (arg == null || (message.getConversation().getPeer().equals(conversation.getPeer())
                    && (message.getConversation().getType() == conversation.getType())
            )) {

                if (getView() != null) {
                    getView().showMessage(message);
                }
                //收到新消息不仅要显示而且要将这个会话的所有消息标记为已读
                markRead();
            }
        } else if (o instanceof ConversationObservable) {
            // The update argument is not checked, so a change in any conversation wipes the shown
            // list and reloads.
            if (getView() != null)
                getView().clearAllMessage();
            // Reloads from the newest page; the result of any page still loading is discarded.
            loadGeneration++;
            loading = false;
            loadMessages(null);
        }
    }

    /**
     * 加载更多消息，首次可传入null
     *
     * @param last 消息列表上次加载的最早一条消息
     */
    public void loadMessages(@Nullable TIMMessage last) {
        // Only one page loads at a time, and calls made while a load is pending return without
        // fetching. Both callbacks of the current load reset the flag.
        if (loading) return;
        loading = true;
        // Captured so both callbacks can tell whether a refresh happened after this request
        // started.
        final int generation = loadGeneration;
        // last is the earliest message shown so far; null starts from the newest message.
        conversation.getMessage(pageSize, last, new TIMValueCallBack<List<TIMMessage>>() {

            @Override
            public void onError(int code, String desc) {
                // A stale failure leaves the flag alone, because the newer load now owns it.
                if (generation != loadGeneration) return;
                loading = false;
                Log.e(TAG, "get message error" + desc);
            }

            @Override
            public void onSuccess(@Nullable List<TIMMessage> data) {
                onMessagesLoaded(data);
            }


            public void onMessagesLoaded(List<TIMMessage> data) {
                if (generation != loadGeneration) return;
                loading = false;
                if (getView() != null) {
                    // data may be null, as its annotation allows, and is passed to the view
                    // unchanged.
                    getView().showMessages(data);
                }
            }
        });
    }

    /**
     * 将本会话的消息全部标记为已读
     */
    public void markRead() {
        conversation.setReadMessage();
    }

    public void saveDraft(TIMMessage message) {
        // Clearing first means a null or empty message leaves no earlier draft behind.
        conversation.setDraft(null);
        if (message != null && message.getElementCount() > 0) {
            TIMMessageDraft draft = new TIMMessageDraft();
            // Every element of the message is copied into the draft in order.
            for (int i = 0; i < message.getElementCount(); ++i) {
                draft.addElem(message.getElement(i));
            }
            conversation.setDraft(draft);
        }
    }

    public void deleteConversation() {
        // Deletes the conversation and its local messages by the peer and type given to the
        // constructor.
        TIMManager.getInstance().deleteConversationAndLocalMsgs(type, peer);
    }

}
