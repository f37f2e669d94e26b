package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 更新消息
 */
public class UpdataNewRxBus extends BaseEvent {
}
