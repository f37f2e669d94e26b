package com.alreza.common.helper;

import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.view.Surface;

import com.core.lib.base.BaseApplication;
import com.alreza.common.service.UploadService;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenRecorder extends Thread {
    private static final String TAG = "ScreenRecorder";
    private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video
    private static final int I_FRAME_INTERVAL = 100;
    private static final int FRAME_RATE = 6;
    private static final int TIMEOUT_US = 1000 * 10;
    private int width;
    private int height;
    private int bitRate;
    private int dpi;
    private MediaProjection mediaProjection;
    private String savePath;

    private MediaCodec encoder;
    private Surface inputSurface;
    private MediaMuxer muxer;
    private boolean failed = false;
    private VirtualDisplay virtualDisplay;
    private int videoTrackIndex = -1;
    private boolean muxerStarted = false;

    private AtomicBoolean quitting = new AtomicBoolean(false);

    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private int id;
    private String videoImage;

    public ScreenRecorder(int width, int height, int bitrate, int dpi, MediaProjection mp, String savePath, int id, String videoImage) {
        super(TAG);
        this.width = width;
        this.height = height;
        this.bitRate = bitrate;
        this.dpi = dpi;
        this.mediaProjection = mp;
        this.savePath = savePath;
        this.id = id;
        this.videoImage = videoImage;
    }

    public final boolean quit() {
        quitting.set(true);
        return failed;
    }

    @Override
    public void run() {
        failed = false;
        try {
            if (!prepareEncoder()) {
                return;
            }
            muxer = new MediaMuxer(savePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            virtualDisplay = mediaProjection.createVirtualDisplay(TAG + "-display",
                    this.width, this.height, this.dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    inputSurface, null, null);
            drainEncoder();
        } catch (Exception e) {
            failed = true;
        } finally {
            if (!failed) {
                Intent service = new Intent(BaseApplication.getInstance(), UploadService.class);
                service.putExtra("ID", id);
                service.putExtra("SD_PATH", savePath);
                service.putExtra("VIDEO_IMAGE", videoImage);
                BaseApplication.getInstance().startService(service);
            }
            releaseResources();
        }
    }

    private void drainEncoder() {
        try {
            while (!quitting.get()) {
                    int index = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
                    if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        if (!startMuxer()) {
                            break;
                        }
                    } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        try {
                            // wait 200ms
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                        }
                    } else if (index >= 0) {
                        if (!muxerStarted) {
                            break;
                        }
                        try {
                            writeOutputBuffer(index);
                            encoder.releaseOutputBuffer(index, false);
                        } catch (Exception e) {
                            failed = true;
                            break;
                        }
                    }
                }
        } catch (Exception e) {
            failed = true;
        }
    }

    private void writeOutputBuffer(int index) {
        ByteBuffer bb = encoder.getOutputBuffer(index);
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            bufferInfo.size = 0;
        }
        if (bufferInfo.size == 0) {
            bb = null;
        }
        if (bb != null) {
            bb.position(bufferInfo.offset);
            bb.limit(bufferInfo.offset + bufferInfo.size);
            muxer.writeSampleData(videoTrackIndex, bb, bufferInfo);
        }
    }

    private boolean startMuxer() {
        boolean started = true;
        if (muxerStarted) {
            started = false;
        } else {
            MediaFormat newFormat = this.encoder.getOutputFormat();
            videoTrackIndex = muxer.addTrack(newFormat);
            muxer.start();
            muxerStarted = true;
        }
        return started;
    }

    private boolean prepareEncoder() {
        boolean prepared = true;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            this.encoder = MediaCodec.createEncoderByType(MIME_TYPE);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            this.inputSurface = encoder.createInputSurface();
            encoder.start();
        } catch (Exception e) {
            failed = true;
            prepared = false;
        }
        return prepared;
    }

    private void releaseResources() {
        try {
            if (encoder != null) {
                encoder.stop();
                encoder.release();
                encoder = null;
            }
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
            if (mediaProjection != null) {
                mediaProjection.stop();
            }
            if (muxer != null) {
                muxer.stop();
                muxer.release();
                muxer = null;
            }
        }catch (Exception e){

        }
    }

}
