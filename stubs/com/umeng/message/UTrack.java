// Stand-in for the Umeng push SDK class com.umeng.message.UTrack. Umeng push is not rebuilt:
// nothing is tracked.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Reports what the user did with push messages. Every call does nothing.
 */
public class UTrack {

    private static final UTrack INSTANCE = new UTrack();

    private UTrack() {
    }

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void trackMsgClick(UMessage msg) {
    }
}
