package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Description: 通知bean
 */
public class NotificationBean extends BaseEvent
{
}
