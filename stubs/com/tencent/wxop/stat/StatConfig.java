// Stand-in for the Tencent MTA statistics class com.tencent.wxop.stat.StatConfig. MTA is not
// rebuilt: settings are not used.
package com.tencent.wxop.stat;

/**
 * MTA settings. Every call does nothing.
 */
public class StatConfig {

    private StatConfig() {
    }

    public static void setInstallChannel(String channel) {
    }
}
