// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMVideo.
package com.tencent;

import java.io.File;

/**
 * The video part of a TIMVideoElem: format, length in seconds and, once sent, an id.
 */
public class TIMVideo {

    private String type = "";
    private long duaration;
    private String uuid = "";
    private String source = "";

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Length in seconds (the SDK's own spelling).
     */
    public void setDuaration(long duaration) {
        this.duaration = duaration;
    }

    public String getUuid() {
        return uuid;
    }

    public long getSize() {
        return new File(source).length();
    }

    /**
     * Saves the video to the given path, then calls back on the main thread.
     */
    public void getVideo(String path, TIMCallBack cb) {
        TIMManager.copyTo(source, path, cb);
    }

    void onSent(String source) {
        if (uuid.isEmpty()) {
            uuid = TIMManager.newUuid("video");
            this.source = source;
        }
    }
}
