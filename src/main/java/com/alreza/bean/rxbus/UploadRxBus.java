/*
 * Upload event reporting a progress value for a video id, both plain ints set together by the
 * constructor.
 */
package com.alreza.bean.rxbus;

import com.alreza.basics.dialog.BaseEvent;

/**
 * 上传
 */
public class UploadRxBus extends BaseEvent {

    /**
     * Negative markers, so neither equals any progress value of zero or more.
     */
    public static final int UPLOAD_ING = -1;
    public static final int UPLOAD_FAIL = -2;
    private int progress;
    private int videoId;

    public UploadRxBus(int progress, int videoId) {
        this.progress = progress;
        this.videoId = videoId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
