/*
 * Reports an upload as a BaseEvent holding an int progress and an int videoId, both stored exactly
 * as given.
 */
package com.alreza.bean.event;

import com.alreza.basics.dialog.BaseEvent;

public class VideoUploadEvent extends BaseEvent {
    /**
     * Both status codes are negative and travel in the progress field, which the constructor fills
     * without checking.
     */
    public static final int UPLOAD_ING = -1;
    public static final int UPLOAD_FAIL = -2;

    private int progress;
    private int videoId;

    public VideoUploadEvent(int progress, int videoId) {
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
