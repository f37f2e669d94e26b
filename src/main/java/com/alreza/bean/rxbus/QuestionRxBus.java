package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 问题
 */
public class QuestionRxBus extends BaseEvent {
}
