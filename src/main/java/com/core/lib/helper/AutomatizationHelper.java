/*
 * Reads a channel name from the installed APK by scanning its zip entries for the first one whose
 * name starts with "META-INF/channel", then keeps the text after the first underscore.
 */
package com.core.lib.helper;

import android.content.pm.ApplicationInfo;

import com.core.lib.base.BaseApplication;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AutomatizationHelper {

    public static String getChannel() {
        String channelName = "";

        ApplicationInfo appInfo = BaseApplication.getInstance().getApplicationInfo();
        String sourceDir = appInfo.sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);

            Enumeration<?> entries = zipFile.entries();

            while (entries.hasMoreElements()) {

                ZipEntry entry = (ZipEntry) entries.nextElement();

                String entryName = entry.getName();

                if (entryName.startsWith("META-INF/channel")) {

                    // Removing slashes turns "META-INF/channel_abc" into "META-INFchannel_abc".
                    channelName = entryName.replace("/", "");

                    break;
                }
            }

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] channelNameArray = channelName.split("_");
        // With no matching entry or no underscore, the split has one part and the result is "".
        // Otherwise the first part and its underscore are cut off, so "META-INFchannel_abc_2"
        // yields "abc_2".
        if (channelNameArray == null || channelNameArray.length < 2) {
            channelName = "";
        } else {
            channelName = channelName.substring(channelNameArray[0].length() + 1);// 处理多渠道版本
        }
        return channelName;
    }
}
