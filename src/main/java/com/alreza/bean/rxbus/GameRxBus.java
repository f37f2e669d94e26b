package com.alreza.bean.rxbus;

import com.alreza.basics.bean.BaseJson;

/**
 * 游戏
 */
public class GameRxBus extends BaseJson {
}
