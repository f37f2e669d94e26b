package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 兑换成功
 */
public class ExchangeSuccRxBus extends BaseEvent {
}
