// Stand-in for the Tencent UGC SDK class com.tencent.ugc.TXRecordCommon (its nested recorder
// types). The UGC recorder is not rebuilt: see TXUGCRecord.
package com.tencent.ugc;

import android.os.Bundle;

/**
 * Types shared by the short-video recorder.
 */
public class TXRecordCommon {

    /** Result code of a recording that produced no video. */
    public static final int RECORD_RESULT_FAILED = -1;

    private TXRecordCommon() {
    }

    /**
     * Camera preview and recording settings.
     */
    public static class TXUGCSimpleConfig {
        public int videoQuality;
        public boolean isFront;
        /** Shortest recording kept, in milliseconds. */
        public int minDuration;
    }

    /**
     * How a recording ended: retCode 0 with the file in videoPath, or another code.
     */
    public static class TXRecordResult {
        public int retCode;
        public String videoPath;
    }

    /**
     * Told of recorder events, progress and the end of each recording.
     */
    public interface ITXVideoRecordListener {

        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }
}
