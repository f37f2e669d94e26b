package com.alreza.bean.event;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * 腾讯消息事件
 */
public class MessageObservable extends Observable implements TIMMessageListener {

    /**
     * volatile so double-checked locking never hands another thread a partly built instance.
     */
    private static volatile MessageObservable instance;

    /**
     * Each new instance registers itself with TIMManager as a message listener.
     */
    private MessageObservable() {

        TIMManager.getInstance().addMessageListener(this);
    }

    public static MessageObservable getInstance() {
        if (instance == null) {
            synchronized (MessageObservable.class) {
                if (instance == null) {
                    instance = new MessageObservable();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgList) {

        // setChanged is needed before every notifyObservers call, because notifying clears the
        // changed flag.
        for (TIMMessage msg : msgList) {
            setChanged();
            notifyObservers(msg);
        }

        return false;
    }

    public void notifyMessage(TIMMessage message) {
        setChanged();
        notifyObservers(message);
    }

    /**
     * Unregisters this instance from TIMManager and drops the reference. The next getInstance
     * registers a new one.
     */
    public void clear() {
        TIMManager.getInstance().removeMessageListener(this);
        instance = null;
    }
}
