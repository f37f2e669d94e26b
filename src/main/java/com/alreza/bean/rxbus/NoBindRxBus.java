package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 未绑定
 */
public class NoBindRxBus extends BaseEvent {
}
