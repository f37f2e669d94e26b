package com.alreza.bean.rxbus;

import com.alreza.basics.bean.BaseJson;

/**
 * 验证
 */
public class VerificationRxBus extends BaseJson {
}
