/*
 * Event bundling a new-message snapshot made of two integer counters, a list of user ids, and two
 * String-keyed maps, one to MessageItem and one to Integer. Getters return the stored list and
 * maps themselves, so a receiver that mutates them changes what every other holder of the event
 * sees.
 */
package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;
import com.alreza.bean.resp.MessageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新消息
 */
public class NewMessageRxBus extends BaseEvent {

    /**
     * Defaults keep a no-argument instance usable: both counters are 0 and the collections are
     * empty rather than null.
     */
    private int addNewFriend = 0;
    private int newMessage = 0;
    private List<String> delUserId = new ArrayList<>();
    private Map<String, MessageItem> messageMap = new HashMap<>();
    private Map<String, Integer> messageCountMap = new HashMap<>();

    public NewMessageRxBus() {

    }

    /**
     * Takes the caller's list and maps as given, so passing null here replaces the empty defaults
     * with null.
     */
    public NewMessageRxBus(int addNewFriend, int newMessage, List<String> delUserId, Map<String, MessageItem> messageMap, Map<String, Integer> messageCountMap) {
        this.addNewFriend = addNewFriend;
        this.newMessage = newMessage;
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
