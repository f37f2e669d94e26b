// Stand-in for the Umeng push SDK class com.umeng.message.UmengMessageHandler. Umeng push is not
// rebuilt, so no message ever reaches a handler.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Handles arriving push messages; the app overrides what it needs.
 */
public class UmengMessageHandler {

    /**
     * A custom message arrived. Nothing to do by default.
     */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /**
     * The notification to show for msg; null means none.
     */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }

    /**
     * Small icon for a notification: the app's icon.
     */
    public int getSmallIconId(Context context, UMessage msg) {
        return context.getApplicationInfo().icon;
    }
}
