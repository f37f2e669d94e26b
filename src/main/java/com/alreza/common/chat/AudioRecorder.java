package com.alreza.common.chat;

import android.media.MediaRecorder;
import android.util.Log;

import com.alreza.app.DollApplication;

import java.io.File;

/**
 * Records one voice clip at a time from the microphone into the same AAC file in the cache
 * folder, so each recording replaces the previous one.
 */
public class AudioRecorder {
    private static final String TAG = "AudioRecorder";

    private String filePath;
    private MediaRecorder recorder;
    private long startTime;
    /**
     * Length of the last recording in whole seconds.
     */
    private long duration;

    public AudioRecorder() {
        filePath = new File(DollApplication.getInstance().getCacheDir(), "tempAudio").getAbsolutePath();
    }

    public void startRecording() {
        // A recording still running is dropped first.
        release();
        duration = 0;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            Log.e(TAG, "start failed: " + e);
            release();
        }
    }

    /**
     * Stops and measures the recording. A recording that could not be stopped properly, for
     * example one stopped right after it started, gets a duration of 0.
     */
    public void stopRecording() {
        if (null == recorder) {
            return;
        }
        try {
            recorder.stop();
            duration = (System.currentTimeMillis() - startTime) / 1000;
        } catch (RuntimeException e) {
            Log.e(TAG, "stop failed: " + e);
            duration = 0;
        }
        release();
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDuration() {
        return duration;
    }

    private void release() {
        if (null != recorder) {
            recorder.release();
            recorder = null;
        }
    }
}
