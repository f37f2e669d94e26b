package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 修改昵称
 */
public class ChangeNameRxBus extends BaseEvent {
}
