package com.alreza.bean.rxbus;

import com.alreza.basics.bean.BaseJson;

/**
 * 问题
 */
public class QuestionRxBus extends BaseJson {
}
