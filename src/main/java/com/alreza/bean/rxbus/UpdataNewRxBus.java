package com.alreza.bean.rxbus;

import com.alreza.basics.bean.BaseJson;

/**
 * 更新消息
 */
public class UpdataNewRxBus extends BaseJson {
}
