/*
 * Bundles chat state into one BaseEvent: two int counters, a list of user ids and two maps keyed
 * by String. The no-argument constructor starts both counters at zero and every collection empty.
 * The full constructor stores the given references as they are, null included.
 */
package com.alreza.bean.event;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.bean.resp.MessageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatStateEvent extends BaseEvent {

    private int addNewFriend = 0;
    private int newMessage = 0;
    private List<String> delUserId = new ArrayList<>();
    private Map<String, MessageItem> messageMap = new HashMap<>();

    /**
     * Keyed by String like messageMap, but nothing here makes the two maps share keys.
     */
    private Map<String, Integer> messageCountMap = new HashMap<>();

    public ChatStateEvent() {
    }

    public ChatStateEvent(int addNewFriend, int newMessage, List<String> delUserId, Map<String, MessageItem> messageMap,
            Map<String, Integer> messageCountMap) {
        this.addNewFriend = addNewFriend;
        this.newMessage = newMessage;
        // The list and maps are assigned, not copied, so later changes by the caller show through
        // this event, and the getters hand out the same live objects.
        this.delUserId = delUserId;
        this.messageMap = messageMap;
        this.messageCountMap = messageCountMap;
    }

    public Map<String, Integer> getMessageCountMap() {
        return messageCountMap;
    }

    public void setMessageCountMap(Map<String, Integer> messageCountMap) {
        this.messageCountMap = messageCountMap;
    }

    public int getAddNewFriend() {
        return addNewFriend;
    }

    public void setAddNewFriend(int addNewFriend) {
        this.addNewFriend = addNewFriend;
    }

    public int getNewMessage() {
        return newMessage;
    }

    public void setNewMessage(int newMessage) {
        this.newMessage = newMessage;
    }

    public List<String> getDelUserId() {
        return delUserId;
    }

    public void setDelUserId(List<String> delUserId) {
        this.delUserId = delUserId;
    }

    public Map<String, MessageItem> getMessageMap() {
        return messageMap;
    }

    public void setMessageMap(Map<String, MessageItem> messageMap) {
        this.messageMap = messageMap;
    }
}
