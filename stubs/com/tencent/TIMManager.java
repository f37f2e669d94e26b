// Stand-in for the Tencent IM SDK (classic) entry class com.tencent.TIMManager. The real service
// cannot be had here, so this is a small working replacement that keeps everything in memory,
// in this process only.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * In-memory IM service: one logged-in user at a time, conversations per user and (type, peer),
 * stored messages, unread counts and drafts. Callbacks run on the main thread.
 * <p>
 * Delivery: a sent message is stored in the sender's conversation and a copy in each receiver's
 * conversation (the C2C peer, or every other member of the group), counted unread there. The
 * sender's own listeners are not told (the sender shows its message itself). A receiver's
 * listeners get its copies when that receiver logs in, as offline messages; so logging in as A,
 * sending to B and then logging in as B makes B's listeners receive the message.
 */
public class TIMManager {

    /** Error codes given by this stand-in. */
    static final int ERR_INVALID_PARAMS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NO_CONTENT = 6004;
    static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final TIMManager INSTANCE = new TIMManager();
    private static final AtomicLong NEXT_UUID = new AtomicLong(1);

    private boolean storage = true;
    private TIMUserStatusListener userStatusListener;
    private TIMFriendshipProxyListener friendshipProxyListener;
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    private String loginUser;
    /** Conversations by owner, then by type and peer. */
    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    /** Messages received by users while they were not logged in, by receiver. */
    private final Map<String, List<TIMMessage>> undelivered = new HashMap<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing to set up: the service lives in this process.
     */
    public void init(Context context, int sdkAppId, String accountType) {
    }

    /**
     * This stand-in writes no log, so the level changes nothing.
     */
    public void setLogLevel(TIMLogLevel logLevel) {
    }

    /**
     * No message is stored from now on.
     */
    public synchronized void disableStorage() {
        storage = false;
    }

    /**
     * There is no friend list here, so nothing to store.
     */
    public void enableFriendshipStorage(boolean enable) {
    }

    /**
     * Nothing is reported anywhere, so there is nothing to turn off.
     */
    public void disableAutoReport() {
    }

    /**
     * There is one environment only: this process.
     */
    public void setEnv(int env) {
    }

    /**
     * This stand-in writes no log files.
     */
    public void initLogSettings(boolean enableLogPrint, String logPath) {
    }

    /**
     * Kept, never called: no other device can log in and signatures do not expire here.
     */
    public synchronized void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    /**
     * Kept, never called: the friend list is held by the app's own server, not here.
     */
    public synchronized void setFriendshipProxyListener(TIMFriendshipProxyListener listener) {
        friendshipProxyListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Logs the user in (any non-empty identifier and signature are accepted), replacing the user
     * logged in before. After onSuccess, the listeners get the messages that arrived for this
     * user while it was not logged in.
     */
    public void login(String identifier, String userSig, final TIMCallBack cb) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (cb != null) {
                        cb.onError(ERR_INVALID_PARAMS, "identifier or userSig is empty");
                    }
                }
            });
            return;
        }
        final List<TIMMessage> arrived;
        synchronized (this) {
            loginUser = identifier;
            arrived = undelivered.remove(identifier);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess();
                }
                if (arrived != null) {
                    notifyNewMessages(arrived);
                }
            }
        });
    }

    /**
     * Logs out; the callback may be null. The user's conversations stay for its next login.
     */
    public void logout(final TIMCallBack cb) {
        synchronized (this) {
            loginUser = null;
        }
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess();
                }
            });
        }
    }

    /**
     * The logged-in user's conversation of this type with this peer, made when first asked for.
     * Before login it belongs to no one and cannot send.
     */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversation(loginUser == null ? "" : loginUser, type, peer);
    }

    /**
     * All conversations of the logged-in user, in the order they were made.
     */
    public synchronized List<TIMConversation> getConversionList() {
        Map<String, TIMConversation> own = conversations.get(loginUser == null ? "" : loginUser);
        return own == null ? new ArrayList<TIMConversation>() : new ArrayList<>(own.values());
    }

    /**
     * Deletes the logged-in user's conversation with its messages and draft.
     *
     * @return false when there was no such conversation
     */
    public synchronized boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        Map<String, TIMConversation> own = conversations.get(loginUser == null ? "" : loginUser);
        TIMConversation conversation = own == null ? null : own.remove(key(type, peer));
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        return true;
    }

    /**
     * The logged-in user, or null.
     */
    synchronized String currentUser() {
        return loginUser;
    }

    /**
     * Sends msg in conversation (see the class comment), then calls back on the main thread.
     * The message gets its sender, conversation and time at once, its final status when the
     * callback runs.
     */
    void send(final TIMConversation conversation, final TIMMessage msg, boolean online,
              final TIMValueCallBack<TIMMessage> cb) {
        int code = 0;
        String desc = null;
        synchronized (this) {
            msg.onSend(conversation.getOwner(), conversation);
            if (loginUser == null || !loginUser.equals(conversation.getOwner())) {
                code = ERR_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (msg.getElementCount() == 0) {
                code = ERR_INVALID_PARAMS;
                desc = "message has no element";
            } else if (conversation.getType() == TIMConversationType.Group
                    && !TIMGroupManager.getInstance().isMember(conversation.getPeer(), loginUser)) {
                code = ERR_NOT_GROUP_MEMBER;
                desc = "not a member of the group";
            } else if (!online) {
                if (storage && conversation.isStorageEnabled()) {
                    conversation.store(msg, false);
                }
                for (String receiver : receivers(conversation)) {
                    TIMConversation theirs = conversation(receiver, conversation.getType(),
                            conversation.getType() == TIMConversationType.C2C ? loginUser : conversation.getPeer());
                    TIMMessage copy = new TIMMessage(msg, theirs);
                    if (storage && theirs.isStorageEnabled()) {
                        theirs.store(copy, true);
                    }
                    List<TIMMessage> waiting = undelivered.get(receiver);
                    if (waiting == null) {
                        waiting = new ArrayList<>();
                        undelivered.put(receiver, waiting);
                    }
                    waiting.add(copy);
                }
            }
        }
        final int errorCode = code;
        final String errorDesc = desc;
        post(new Runnable() {
            @Override
            public void run() {
                if (errorCode != 0) {
                    msg.setStatus(TIMMessageStatus.SendFail);
                    if (cb != null) {
                        cb.onError(errorCode, errorDesc);
                    }
                } else {
                    msg.setStatus(TIMMessageStatus.SendSucc);
                    if (cb != null) {
                        cb.onSuccess(msg);
                    }
                }
            }
        });
    }

    /**
     * Users other than the sender who get a message sent in this conversation.
     */
    private List<String> receivers(TIMConversation conversation) {
        List<String> list = new ArrayList<>();
        if (conversation.getType() == TIMConversationType.C2C) {
            list.add(conversation.getPeer());
        } else {
            list.addAll(TIMGroupManager.getInstance().getMembers(conversation.getPeer()));
        }
        list.remove(conversation.getOwner());
        return list;
    }

    private TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> own = conversations.get(owner);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(owner, own);
        }
        String key = key(type, peer);
        TIMConversation conversation = own.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(owner, type, peer);
            own.put(key, conversation);
        }
        return conversation;
    }

    private static String key(TIMConversationType type, String peer) {
        return type.name() + ":" + peer;
    }

    /**
     * Hands the messages to the listeners in the order they were added; a listener returning
     * true keeps them from the rest.
     */
    private void notifyNewMessages(List<TIMMessage> msgs) {
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(msgs)) {
                break;
            }
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static String newUuid(String kind) {
        return kind + "_" + NEXT_UUID.getAndIncrement();
    }

    /**
     * The file's bytes, or null when it cannot be read.
     */
    static byte[] readFile(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(path);
            try {
                byte[] bytes = new byte[(int) new File(path).length()];
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                return bytes;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies the file at source to target, then calls back on the main thread.
     */
    static void copyTo(String source, String target, final TIMCallBack cb) {
        boolean copied = false;
        if (!TextUtils.isEmpty(source) && new File(source).isFile() && !TextUtils.isEmpty(target)) {
            try {
                InputStream in = new FileInputStream(source);
                try {
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                        copied = true;
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                copied = false;
            }
        }
        final boolean ok = copied;
        post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (ok) {
                    cb.onSuccess();
                } else {
                    cb.onError(ERR_NO_CONTENT, "file not found or not writable");
                }
            }
        });
    }
}
