package com.core.lib.util;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.core.lib.base.BaseApplication;

/**
 * Screen size and state, and the device facts sent with requests.
 */
public class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * Screen width in pixels, in the current orientation.
     */
    public static int getScreenWidth() {
        return BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels, in the current orientation.
     */
    public static int getScreenHeight() {
        return BaseApplication.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * True when the screen is off, so polling can pause.
     */
    @SuppressWarnings("deprecation")
    public static boolean isScreenOff() {
        PowerManager powerManager = (PowerManager) BaseApplication.getContext().getSystemService(Context.POWER_SERVICE);
        return powerManager != null && !powerManager.isScreenOn();
    }

    /**
     * The Android release, for example "9".
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The build's incremental version, as the device's build number gives it.
     */
    public static String getSDKIncremental() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemModel() {
        return getModel();
    }

    /**
     * Maker and model, for example "Google Pixel 3".
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The name of the mobile network operator, or "" without a SIM.
     */
    public static String getCarrier() {
        TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String name = telephonyManager == null ? null : telephonyManager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getOperator() {
        return getCarrier();
    }
}
