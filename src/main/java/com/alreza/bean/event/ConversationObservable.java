package com.alreza.bean.event;

import java.util.Observable;

/**
 * Tells the open chat screens that the conversations changed and should be reloaded.
 */
public class ConversationObservable extends Observable {

    private static volatile ConversationObservable instance;

    private ConversationObservable() {
    }

    public static ConversationObservable getInstance() {
        if (instance == null) {
            synchronized (ConversationObservable.class) {
                if (instance == null) {
                    instance = new ConversationObservable();
                }
            }
        }
        return instance;
    }

    /**
     * Notifies every observer once, with no argument.
     */
    public void onRefresh() {
        setChanged();
        notifyObservers();
    }
}
