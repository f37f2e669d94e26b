package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 更新
 */
public class UpdateRxBus extends BaseEvent {
}
