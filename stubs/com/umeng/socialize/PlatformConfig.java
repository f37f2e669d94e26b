// Stand-in for the Umeng share SDK class com.umeng.socialize.PlatformConfig.
package com.umeng.socialize;

/**
 * App keys of the platforms. Nothing uses them here: no platform can be reached.
 */
public class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }
}
