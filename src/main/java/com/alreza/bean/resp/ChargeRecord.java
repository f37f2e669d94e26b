package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Recharge record row; the list only counts its items.
 */
public class ChargeRecord extends BaseEvent {
}
