/*
 * An empty BaseEvent subclass whose type alone carries the meaning.
 */
package com.alreza.bean.event;

import com.alreza.basics.dialog.BaseEvent;

public class ImageEvent extends BaseEvent {
}
