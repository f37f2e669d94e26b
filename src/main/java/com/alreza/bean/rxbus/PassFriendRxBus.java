package com.alreza.bean.rxbus;

import com.alreza.basics.bean.BaseJson;

/**
 * 通过好友
 */
public class PassFriendRxBus extends BaseJson {
}
