// Stand-in for the ChannelReader library class com.channel.reader.ChannelReader, which reads the
// distribution channel written into the APK.
package com.channel.reader;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the channel from the installed APK: an entry named META-INF/channel_NAME gives NAME.
 */
public class ChannelReader {

    private static final String PREFIX = "META-INF/channel_";

    private ChannelReader() {
    }

    /**
     * @return the channel, or null when the APK cannot be read or has no channel entry
     */
    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return null;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(apk);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(PREFIX) && name.length() > PREFIX.length()) {
                    return name.substring(PREFIX.length());
                }
            }
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
