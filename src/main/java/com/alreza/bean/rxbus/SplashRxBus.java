package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 启动
 */
public class SplashRxBus extends BaseEvent {
}
