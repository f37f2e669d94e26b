/*
 * Static queries about the running app and the device, each reading system services or the package
 * manager through the shared BaseApplication instance. No state is kept between calls.
 * getAppVersionName hides lookup failures behind an empty string, while getAPNType folds the
 * active connection into one of a few integer codes.
 */
package com.core.lib.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.core.lib.base.BaseApplication;

import java.util.List;

public class AppHelper {

    public static String getAppVersionName() {
        String versionName;
        try {
            versionName = BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(), 0).versionName;
            // A missing or empty version name and any exception during lookup both give "", so
            // callers never receive null.
            if (versionName == null || versionName.length() <= 0) {
                versionName = "";
            }
        } catch (Exception e) {
            versionName = "";
        }
        return versionName;
    }

    public static boolean isRunningForeground() {
        List<ActivityManager.RunningAppProcessInfo> appProcessList = ((ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            // Matches only a process that has foreground importance and carries this app's own
            // process name; another app in the foreground gives false.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(BaseApplication.getInstance().getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    public static int getAPNType() {
        // The default code 2 is returned when there is no active network, for Wi-Fi, and for any
        // mobile subtype not listed below.
        int netType = 2;
        android.net.ConnectivityManager connMgr = (android.net.ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        // Network types other than Wi-Fi and mobile keep the default 2.
        if (nType == android.net.ConnectivityManager.TYPE_WIFI) {
            netType = 2;
        } else if (nType == android.net.ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            android.telephony.TelephonyManager mTelephony = (android.telephony.TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            // LTE counts as 5 only when not roaming; roaming LTE falls through every later test to
            // the final else and gives 2.
            if (nSubType == android.telephony.TelephonyManager.NETWORK_TYPE_LTE && !mTelephony.isNetworkRoaming()) {
                netType = 5;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0) {
                netType = 4;
            } else if (nSubType == android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == android.telephony.TelephonyManager.NETWORK_TYPE_CDMA) {
                netType = 6;
            } else {
                netType = 2;
            }
        }
        return netType;
    }

    public static int getNotSystemAppSize() {
        int count = 0;
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            // Counts packages whose application flags lack FLAG_SYSTEM; flags with the system bit
            // set give a nonzero AND and are skipped.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                count += 1;
            }
        }
        return count;
    }
}
