package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 弹窗活动
 */
public class ActivityDialogRxBus extends BaseEvent {
}
