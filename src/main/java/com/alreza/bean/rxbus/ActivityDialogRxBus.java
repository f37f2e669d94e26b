package com.alreza.bean.rxbus;

import com.alreza.basics.bean.BaseJson;

/**
 * 弹窗活动
 */
public class ActivityDialogRxBus extends BaseJson {
}
