// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMMessage.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A message: one or more elements, plus who sent it, when, and in which conversation. A new
 * message belongs to no conversation until TIMConversation.sendMessage is called with it.
 */
public class TIMMessage {

    private static final AtomicLong NEXT_UNIQUE_ID = new AtomicLong(1);

    private final List<TIMElem> elems = new ArrayList<>();
    private final long msgUniqueId;
    private String customStr = "";
    private String sender;
    private TIMConversation conversation;
    private long timestamp;
    private TIMMessageStatus status = TIMMessageStatus.Sending;

    public TIMMessage() {
        msgUniqueId = NEXT_UNIQUE_ID.getAndIncrement();
        timestamp = System.currentTimeMillis() / 1000;
    }

    /**
     * The copy of a sent message that lands in a receiver's conversation.
     */
    TIMMessage(TIMMessage sent, TIMConversation conversation) {
        msgUniqueId = sent.msgUniqueId;
        elems.addAll(sent.elems);
        customStr = sent.customStr;
        sender = sent.sender;
        timestamp = sent.timestamp;
        status = TIMMessageStatus.SendSucc;
        this.conversation = conversation;
    }

    /**
     * @return 0 when added, 1 for a null element
     */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    /**
     * @return the element at i, or null when there is none
     */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public long getElementCount() {
        return elems.size();
    }

    /**
     * The conversation the message was sent in or received in; null for a message never sent.
     */
    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * True when the logged-in user of the conversation sent it (always true before sending).
     */
    public boolean isSelf() {
        return sender == null || conversation == null || sender.equals(conversation.getOwner());
    }

    /**
     * Seconds since 1970: when it was sent, or when it was made if not yet sent.
     */
    public long timestamp() {
        return timestamp;
    }

    public String getCustomStr() {
        return customStr;
    }

    /**
     * Id that stays the same for the sender's message, its resends and the receivers' copies.
     */
    public long getMsgUniqueId() {
        return msgUniqueId;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /**
     * Removes the message from its conversation's stored messages and marks it HasDeleted.
     *
     * @return false when it was in no conversation
     */
    public boolean remove() {
        status = TIMMessageStatus.HasDeleted;
        return conversation != null && conversation.removeMessage(this);
    }

    void onSend(String sender, TIMConversation conversation) {
        this.sender = sender;
        this.conversation = conversation;
        timestamp = System.currentTimeMillis() / 1000;
        status = TIMMessageStatus.Sending;
        for (TIMElem elem : elems) {
            elem.onSent();
        }
    }

    void setStatus(TIMMessageStatus status) {
        this.status = status;
    }
}
