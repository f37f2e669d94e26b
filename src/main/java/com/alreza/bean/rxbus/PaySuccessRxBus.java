package com.alreza.bean.rxbus;

import com.alreza.basics.bean.BaseJson;

/**
 * 支付成功
 */
public class PaySuccessRxBus extends BaseJson {
}
