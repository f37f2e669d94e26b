package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 用户
 */
public class UserRxBus extends BaseEvent {
}
