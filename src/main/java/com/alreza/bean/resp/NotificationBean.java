package com.alreza.bean.resp;

import com.alreza.basics.bean.BaseJson;

/**
 * Description: 通知bean
 */
public class NotificationBean extends BaseJson
{
}
