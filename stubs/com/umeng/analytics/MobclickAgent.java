// Stand-in for the Umeng analytics class com.umeng.analytics.MobclickAgent. Umeng is not rebuilt:
// events and page views are not recorded or sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Analytics events and page/session tracking. Every call does nothing.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
