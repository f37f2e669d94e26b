package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 通过好友
 */
public class PassFriendRxBus extends BaseEvent {
}
