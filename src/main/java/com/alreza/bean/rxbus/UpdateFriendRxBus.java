package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 更新朋友
 */
public class UpdateFriendRxBus extends BaseEvent {
}
