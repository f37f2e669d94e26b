// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMSnapshot.
package com.tencent;

import java.io.File;

/**
 * The cover picture of a TIMVideoElem.
 */
public class TIMSnapshot {

    private String type = "";
    private long width;
    private long height;
    private String uuid = "";
    private String source = "";

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getWidth() {
        return width;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public long getHeight() {
        return height;
    }

    public String getUuid() {
        return uuid;
    }

    public long getSize() {
        return new File(source).length();
    }

    /**
     * Saves the picture to the given path, then calls back on the main thread.
     */
    public void getImage(String path, TIMCallBack cb) {
        TIMManager.copyTo(source, path, cb);
    }

    void onSent(String source) {
        if (uuid.isEmpty()) {
            uuid = TIMManager.newUuid("snapshot");
            this.source = source;
        }
    }
}
