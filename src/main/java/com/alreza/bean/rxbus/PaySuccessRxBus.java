package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 支付成功
 */
public class PaySuccessRxBus extends BaseEvent {
}
