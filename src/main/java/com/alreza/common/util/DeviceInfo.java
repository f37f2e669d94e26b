package com.alreza.common.util;

import android.app.Activity;

import com.alreza.app.AppSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Device details gathered once by the main screen.
 */
public class DeviceInfo {

    /**
     * Adds the WebView and GL details to the stored device data, which ServerApi.reportAdPlay
     * sends with each ad report, and marks them reported so the probe page is not loaded again.
     */
    public static void reportDeviceInfo(Activity activity, Map<String, String> glInfo) {
        Map<String, Object> deviceData = AppSettings.getDeviceData();
        if (null == deviceData) {
            deviceData = new HashMap<>();
        }
        deviceData.putAll(glInfo);
        AppSettings.setDeviceData(deviceData);
        AppSettings.setReportStatus(true);
    }
}
