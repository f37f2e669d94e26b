package com.alreza.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alreza.data.event.NetworkChangeEvent;
import com.kw.rxbus.RxBus;

/**
 * Registered by the main screens for android.net.conn.CONNECTIVITY_CHANGE. Every change is posted
 * on the bus as a NetworkChangeEvent; the subscribers read the new state themselves.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RxBus.getInstance().post(new NetworkChangeEvent());
    }
}
