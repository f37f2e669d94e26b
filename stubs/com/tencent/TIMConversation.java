// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMConversation.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat of the logged-in user with one peer (C2C) or in one group, kept in memory by
 * TIMManager: its stored messages (oldest first), unread count and draft. Get one with
 * TIMManager.getConversation.
 */
public class TIMConversation {

    private final String owner;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private long unread;
    private TIMMessageDraft draft;
    private boolean storage = true;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * Sends the message; it is stored here and in the receivers' conversations, and reaches them
     * through their message listeners (see TIMManager). Calls back on the main thread with the
     * sent message.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager.getInstance().send(this, msg, false, cb);
    }

    /**
     * Sends the message to receivers that are logged in now, storing it nowhere. In one process
     * no receiver is logged in, so it reaches no one; the callback still reports success.
     */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager.getInstance().send(this, msg, true, cb);
    }

    /**
     * Up to count stored messages older than last (or the newest ones when last is null),
     * newest first, handed over on the main thread.
     */
    public void getMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> cb) {
        final List<TIMMessage> page = new ArrayList<>();
        synchronized (TIMManager.getInstance()) {
            int end = last == null ? messages.size() : indexOf(last);
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(messages.get(i));
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(page);
            }
        });
    }

    /**
     * Up to count of the newest stored messages, newest first.
     */
    public List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> list = new ArrayList<>();
        synchronized (TIMManager.getInstance()) {
            for (int i = messages.size() - 1; i >= 0 && list.size() < count; i--) {
                list.add(messages.get(i));
            }
        }
        return list;
    }

    /**
     * Marks every message of the conversation read.
     */
    public void setReadMessage() {
        synchronized (TIMManager.getInstance()) {
            unread = 0;
        }
    }

    public boolean hasDraft() {
        synchronized (TIMManager.getInstance()) {
            return draft != null;
        }
    }

    /**
     * @return the draft, or null when there is none
     */
    public TIMMessageDraft getDraft() {
        synchronized (TIMManager.getInstance()) {
            return draft;
        }
    }

    /**
     * Keeps the draft; null removes it.
     */
    public void setDraft(TIMMessageDraft draft) {
        synchronized (TIMManager.getInstance()) {
            this.draft = draft;
        }
    }

    /**
     * Messages of this conversation are no longer stored (sent ones still call back).
     */
    public void disableStorage() {
        synchronized (TIMManager.getInstance()) {
            storage = false;
        }
    }

    String getOwner() {
        return owner;
    }

    boolean isStorageEnabled() {
        return storage;
    }

    /**
     * Stores a message (a resent one moves to the end). Called with the TIMManager lock held.
     */
    void store(TIMMessage msg, boolean incoming) {
        int i = indexOf(msg);
        if (i >= 0) {
            messages.remove(i);
        }
        messages.add(msg);
        if (incoming) {
            unread++;
        }
    }

    boolean removeMessage(TIMMessage msg) {
        synchronized (TIMManager.getInstance()) {
            int i = indexOf(msg);
            if (i < 0) {
                return false;
            }
            messages.remove(i);
            return true;
        }
    }

    /**
     * Drops messages, unread count and draft. Called with the TIMManager lock held.
     */
    void clear() {
        messages.clear();
        unread = 0;
        draft = null;
    }

    /**
     * Position of the stored message with msg's unique id, or -1 when absent.
     */
    private int indexOf(TIMMessage msg) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgUniqueId() == msg.getMsgUniqueId()) {
                return i;
            }
        }
        return -1;
    }
}
