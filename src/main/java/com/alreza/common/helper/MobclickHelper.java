package com.alreza.common.helper;

import com.core.lib.helper.LogHelper;
import com.alreza.app.DollApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计
 */

public class MobclickHelper {

    public static void addMobclick(String event) {
        LogHelper.v("LogHelper11", event);
        MobclickAgent.onEvent(DollApplication.getInstance(), event);
    }

    public static void addMobclick(String event, String key, String value) {
        LogHelper.v("LogHelper11", event + "  " + key + "   " + value);
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(DollApplication.getInstance(), event, map);
    }


}
