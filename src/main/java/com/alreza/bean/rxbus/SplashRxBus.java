package com.alreza.bean.rxbus;

import com.alreza.basics.bean.BaseJson;

/**
 * 启动
 */
public class SplashRxBus extends BaseJson {
}
