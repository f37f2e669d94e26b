// Stand-in for the Umeng push SDK class com.umeng.message.PushAgent. Umeng push is not rebuilt:
// registration fails and no message ever arrives.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Push registration and settings.
 */
public class PushAgent {

    private static final String TAG = "PushAgent";
    private static final PushAgent INSTANCE = new PushAgent();

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Nothing to start: there is no push service.
     */
    public void onAppStart() {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    /**
     * No message arrives, so the handler is never called.
     */
    public void setMessageHandler(UmengMessageHandler handler) {
    }

    /**
     * There is no push service to register with: the callback's onFailure is called on the main
     * thread.
     */
    public void register(final IUmengRegisterCallback callback) {
        Log.d(TAG, "register: no Umeng push service");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", "Umeng push is not available");
            }
        });
    }
}
