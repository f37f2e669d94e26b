// Stand-in for the Umeng common SDK class com.umeng.commonsdk.UMConfigure. Umeng is not
// rebuilt: nothing is set up and nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Start-up of the Umeng services.
 */
public class UMConfigure {

    private static final String TAG = "UMConfigure";

    /** Device type for phones. */
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    /**
     * Only logs: there is no Umeng service to start.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d(TAG, "init (no Umeng service), channel " + channel);
    }
}
