package com.alreza.bean.rxbus;

import com.alreza.basics.bean.BaseJson;

/**
 * 兑换成功
 */
public class ExchangeSuccRxBus extends BaseJson {
}
