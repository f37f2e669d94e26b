package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Reply to starting an ad task.
 */
public class StartAdBean extends BaseEvent {
}
