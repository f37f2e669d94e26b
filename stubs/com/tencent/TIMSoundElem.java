// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMSoundElem.
package com.tencent;

/**
 * A voice clip, given either as bytes or as the path of an audio file, and its length in
 * seconds.
 */
public class TIMSoundElem extends TIMElem {

    private byte[] data;
    private String path = "";
    private long duration;

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Hands the clip's bytes to the callback on the main thread: the bytes set with setData, or
     * else the content of the file set with setPath.
     */
    public void getSound(final TIMValueCallBack<byte[]> cb) {
        final byte[] bytes = data != null ? data : TIMManager.readFile(path);
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (bytes == null) {
                    cb.onError(TIMManager.ERR_NO_CONTENT, "sound not found");
                } else {
                    cb.onSuccess(bytes);
                }
            }
        });
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
