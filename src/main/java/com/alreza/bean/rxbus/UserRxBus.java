package com.alreza.bean.rxbus;

import com.alreza.basics.bean.BaseJson;

/**
 * 用户
 */
public class UserRxBus extends BaseJson {
}
