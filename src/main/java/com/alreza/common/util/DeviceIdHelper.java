package com.alreza.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.core.lib.base.BaseApplication;
import com.core.lib.util.ObjectUtils;
import com.alreza.app.AppConfig;

/**
 * 获取ID
 */

public class DeviceIdHelper {

    public static String toShortCode(String roomId) {

        String r = String.valueOf(Integer.valueOf(roomId) / 5);

        return r.substring(0, 3 > r.length() ? r.length() : 3);
    }

    public static String getDeviceId() {
        String deviceId = "";


        try {
            //实例化TelephonyManager对象
            TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = AppConfig.getRealImei();


            if (!ObjectUtils.isNotEmpty(deviceId)) {
                //获取IMEI号
                deviceId = telephonyManager.getDeviceId();
                //如获取不到则使用AppConfig中保存的ID
                if (ObjectUtils.isEmpty(deviceId)) {
                    deviceId = getRandom();
                }
            }
        } catch (Exception e) {
            deviceId = getRandom();
        }


        return deviceId;
    }

    public static String getRandom() {
        return AppConfig.getImei();
    }


}
