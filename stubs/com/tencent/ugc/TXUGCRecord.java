// Stand-in for the Tencent UGC SDK class com.tencent.ugc.TXUGCRecord, the short-video recorder.
// It is not rebuilt: it has no camera and never produces a video. Each recording attempt ends at
// once through the listener's onRecordComplete with retCode RECORD_RESULT_FAILED.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Camera preview and short-video recording.
 */
public class TXUGCRecord {

    private static TXUGCRecord instance;

    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener listener;

    private TXUGCRecord() {
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    /**
     * There is no camera: the view stays empty.
     */
    public void startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
    }

    public void stopCameraPreview() {
    }

    public void switchCamera(boolean front) {
    }

    /**
     * Recording cannot start: the listener is told on the main thread that the recording failed.
     *
     * @return RECORD_RESULT_FAILED
     */
    public int startRecord() {
        final TXRecordCommon.ITXVideoRecordListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
                    result.retCode = TXRecordCommon.RECORD_RESULT_FAILED;
                    target.onRecordComplete(result);
                }
            });
        }
        return TXRecordCommon.RECORD_RESULT_FAILED;
    }

    /**
     * Nothing is being recorded, so nothing ends.
     */
    public void stopRecord() {
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    public void release() {
        listener = null;
    }
}
