package com.alreza.bean.rxbus;

import com.alreza.basics.bean.BaseJson;

/**
 * 修改昵称
 */
public class ChangeNameRxBus extends BaseJson {
}
