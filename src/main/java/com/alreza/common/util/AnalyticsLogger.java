package com.alreza.common.util;

import com.alreza.app.DollApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import com.core.lib.util.LogUtils;

/**
 * 友盟统计
 */

public class AnalyticsLogger {

    public static void logEvent(String event) {
        LogUtils.v("LogHelper11", event);
        MobclickAgent.onEvent(DollApplication.getInstance(), event);
    }

    public static void logEventWithParam(String event, String key, String value) {
        LogUtils.v("LogHelper11", event + "  " + key + "   " + value);
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(DollApplication.getInstance(), event, map);
    }


}
