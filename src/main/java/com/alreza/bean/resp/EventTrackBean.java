package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Tracking entry of an ad event.
 */
public class EventTrackBean extends BaseEvent {
}
