// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMVideoElem.
package com.tencent;

/**
 * A short video: the video file and its cover picture, each with a path (sender side) and an
 * info object (TIMVideo, TIMSnapshot) that gets an id when the message is sent.
 */
public class TIMVideoElem extends TIMElem {

    private String videoPath = "";
    private String snapshotPath = "";
    private TIMVideo video = new TIMVideo();
    private TIMSnapshot snapshot = new TIMSnapshot();

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setVideo(TIMVideo video) {
        this.video = video;
    }

    public TIMVideo getVideoInfo() {
        return video;
    }

    public void setSnapshot(TIMSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public TIMSnapshot getSnapshotInfo() {
        return snapshot;
    }

    @Override
    void onSent() {
        video.onSent(videoPath);
        snapshot.onSent(snapshotPath);
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }
}
