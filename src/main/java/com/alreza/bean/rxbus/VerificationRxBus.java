package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 验证
 */
public class VerificationRxBus extends BaseEvent {
}
