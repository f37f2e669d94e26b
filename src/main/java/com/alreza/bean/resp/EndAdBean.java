package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Reply to finishing an ad task.
 */
public class EndAdBean extends BaseEvent {
}
