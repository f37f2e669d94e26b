package com.alreza.bean.rxbus;

import com.alreza.basics.bean.BaseJson;

/**
 * 更新
 */
public class UpdateRxBus extends BaseJson {
}
