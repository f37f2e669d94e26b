/*
 * Offers static checks for phone-number format and for app versions against the update response
 * cached in AppSettings. The version methods parse that response into VersionInfo and compare
 * version strings for equality only. A differing version counts as new, whether it is higher or
 * lower.
 */
package com.alreza.common.util;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ObjectUtils;
import com.core.lib.helper.AppHelper;
import com.alreza.app.AppSettings;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.VersionInfo;

import java.util.regex.Pattern;

/**
 * Helper class for global check functions as static methods.
 */
public class CommonChecks {

    /**
     * Matches the whole string in one of two forms. The first is 0, an area code (10, 2 and one
     * digit, or three digits starting 3 to 9), up to three dashes or spaces, then 7 or 8 digits.
     * The second is an optional 0, then 1, then one of 3, 5, 8, 4 or 7, then nine digits, so
     * "13812345678" matches.
     */
    private static final String PHONE_PATTERN =
            "^(0(10|2\\d|[3-9]\\d\\d)[- ]{0,3}\\d{7,8}|0?1[35847]\\d{9})$";

    public static boolean isPhoneNumber(String phoneNumber) {
        Pattern p2 = Pattern.compile(PHONE_PATTERN);
        // A null phoneNumber throws NullPointerException from the matcher.
        return Pattern.matches(p2.pattern(), phoneNumber);
    }

    public static boolean hasNewVersion() {
        HttpResponse appInfo = AppSettings.getUpdate();
        if (ObjectUtils.isNotNull(appInfo)) {
            VersionInfo versionInfo = JSON.parseObject(appInfo.getData(), VersionInfo.class);
            String appVersion = AppHelper.getAppVersionName();
            if (ObjectUtils.isNotNull(versionInfo) && !appVersion.equals(versionInfo.getVersion())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the stored last-update version, not the installed one, with the server's. An empty
     * stored value counts as missing, but only when a cached response exists.
     */
    public static boolean isVersionMissingOrOld() {
        HttpResponse appInfo = AppSettings.getUpdate();
        if (ObjectUtils.isNotNull(appInfo)) {
            VersionInfo versionInfo = JSON.parseObject(appInfo.getData(), VersionInfo.class);
            String versionName = AppSettings.getLastUpdate();
            if (ObjectUtils.isEmpty(versionName)) {
                return true;
            }
            if (ObjectUtils.isNotNull(versionInfo) && !versionName.equals(versionInfo.getVersion())) {
                return true;
            }
        }
        return false;
    }

    /**
     * After this stores the server version, isVersionMissingOrOld returns false until the cached
     * server version changes.
     */
    public static void updateStoredVersion() {
        String versionName = AppSettings.getLastUpdate();
        HttpResponse appInfo = AppSettings.getUpdate();
        if (ObjectUtils.isNotNull(appInfo)) {
            VersionInfo versionInfo = JSON.parseObject(appInfo.getData(), VersionInfo.class);
            if (ObjectUtils.isNotNull(versionInfo) && !versionName.equals(versionInfo.getVersion())) {
                AppSettings.setLastUpdate(versionInfo.getVersion());
            }
        }
    }

}
