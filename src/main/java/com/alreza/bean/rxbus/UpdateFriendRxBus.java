package com.alreza.bean.rxbus;

import com.alreza.basics.bean.BaseJson;

/**
 * 更新朋友
 */
public class UpdateFriendRxBus extends BaseJson {
}
