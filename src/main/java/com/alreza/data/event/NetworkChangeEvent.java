package com.alreza.data.event;

import com.alreza.basics.dialog.BaseEvent;

/**
 * The network connection changed.
 */
public class NetworkChangeEvent extends BaseEvent {
}
