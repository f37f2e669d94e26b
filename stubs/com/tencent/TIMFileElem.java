// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMFileElem.
package com.tencent;

/**
 * Any file, with the name shown to the receiver.
 */
public class TIMFileElem extends TIMElem {

    private String path = "";
    private String fileName = "";
    private String uuid = "";

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Id given when sent; empty before.
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Saves the file to the given path, then calls back on the main thread.
     */
    public void getToFile(String path, TIMCallBack cb) {
        TIMManager.copyTo(this.path, path, cb);
    }

    @Override
    void onSent() {
        if (uuid.isEmpty()) {
            uuid = TIMManager.newUuid("file");
        }
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }
}
