// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMImage.
package com.tencent;

import android.net.Uri;

import java.io.File;

/**
 * One size variant of a sent image. The in-memory service keeps no copies: every variant points
 * at the sender's file.
 */
public class TIMImage {

    private final TIMImageType type;
    private final String uuid;
    private final String source;

    TIMImage(TIMImageType type, String uuid, String source) {
        this.type = type;
        this.uuid = uuid;
        this.source = source;
    }

    public TIMImageType getType() {
        return type;
    }

    /**
     * Id of the image, the same for all its variants; usable as a cache key.
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Where the image can be loaded from (a file: URL here).
     */
    public String getUrl() {
        return Uri.fromFile(new File(source)).toString();
    }

    public long getSize() {
        return new File(source).length();
    }

    /**
     * Saves the image to the given path, then calls back on the main thread.
     */
    public void getImage(String path, TIMCallBack cb) {
        TIMManager.copyTo(source, path, cb);
    }
}
