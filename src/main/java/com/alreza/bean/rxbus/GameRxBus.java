package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 游戏
 */
public class GameRxBus extends BaseEvent {
}
