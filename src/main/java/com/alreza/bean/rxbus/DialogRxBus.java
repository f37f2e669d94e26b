package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 弹窗
 */
public class DialogRxBus extends BaseEvent {
}
