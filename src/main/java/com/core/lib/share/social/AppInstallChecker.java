package com.core.lib.share.social;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the WeChat app is installed.
 */
public class AppInstallChecker {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    private AppInstallChecker() {
    }

    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinInstalled(Context context) {
        return isInstalled(context);
    }
}
