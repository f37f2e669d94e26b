package com.alreza.bean.rxbus;

import com.alreza.basics.bean.BaseJson;

/**
 * 未绑定
 */
public class NoBindRxBus extends BaseJson {
}
