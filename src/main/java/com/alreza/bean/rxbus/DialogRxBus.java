package com.alreza.bean.rxbus;

import com.alreza.basics.bean.BaseJson;

/**
 * 弹窗
 */
public class DialogRxBus extends BaseJson {
}
