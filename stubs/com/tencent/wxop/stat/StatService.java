// Stand-in for the Tencent MTA statistics class com.tencent.wxop.stat.StatService. MTA is not
// rebuilt: nothing is recorded or sent.
package com.tencent.wxop.stat;

import android.content.Context;

/**
 * Session and page statistics. Every call does nothing.
 */
public class StatService {

    private StatService() {
    }

    public static void startStatService(Context context, String appKey, String sdkVersion) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackBeginPage(Context context, String pageName) {
    }

    public static void trackEndPage(Context context, String pageName) {
    }
}
