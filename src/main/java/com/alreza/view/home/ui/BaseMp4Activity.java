/*
 * Adds screen recording of a game to an activity. startScreenCapture asks the system for capture
 * permission; onActivityResult turns an approved result into a MediaProjection and calls the
 * onProjectionReady hook, after which startRecording records to a file named by a video id.
 * isScreenCapturing is set before the request so the pause and resume caused by the system dialog
 * are skipped by the music and loading code. VideoUploadEvent then drives the progress view and
 * the upload button, and finally opens a share page. All capture work is guarded by an API level
 * 21 (Lollipop) check.
 */
package com.alreza.view.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ScreenUtil;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppPaths;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.dialog.ListView2;
import com.alreza.bean.event.VideoUploadEvent;
import com.alreza.bean.resp.LinkBean;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.util.ChannelHelper;
import com.alreza.common.helper.ScreenRecorder;
import com.alreza.common.widget.WaveProgressView;

import java.io.File;

/**
 * 游戏mp4界面基类
 */
public abstract class BaseMp4Activity<V extends ListView2, P extends BasePresenter2> extends BaseImActivity<V, P> {

    /**
     * Ten seconds, passed to every ScreenRecorder.
     */
    private static final int RECORD_DURATION_MS = 1000 * 10;

    //游戏截屏视频启动界面标志
    private static final int REQUEST_SCREEN_CAPTURE = 88;

    //视频上传按钮
    private View uploadButton;

    //录制视频对象
    private ScreenRecorder recorder;

    /**
     * Coordinates of the last press and release on the upload button, used to detect a rightward
     * swipe.
     */
    private float downX, downY, upX, upY;

    //视频上传进度条
    private WaveProgressView progressView;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    /**
     * Half the screen width and height, computed once when the class loads; for a 1080×1920 screen
     * these are 540 and 960.
     */
    private static int centerX = ScreenUtil.getScreenWidth() / 2;
    private static int centerY = ScreenUtil.getScreenHeight() / 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // Removes any click listener so the button reacts only through the touch listener below.
        findViewById(R.id.ic_upload_video).setOnClickListener(null);
        uploadButton = findView(R.id.ic_upload_video);
        uploadButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (uploadButton.getVisibility() == View.VISIBLE) {
                    float x = event.getX();
                    float y = event.getY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = x;
                            downY = y;
                            break;
                        case MotionEvent.ACTION_UP:
                            upX = x;
                            upY = y;
                            // A release more than 8 px right of the press hides the button, e.g.
                            // down at x=100 and up at x=110; a press at exactly x=0 or y=0 never
                            // counts as a swipe.
                            if (0 != downX && 0 != downY && upX - downX > 8) {
                                uploadButton.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
                // Returns false so the touch is not consumed.
                return false;
            }
        });
        progressView = (WaveProgressView) findView(R.id.pb_doll);
    }

    /**
     * 启动系统请求界面
     */
    @Override
    protected void startScreenCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Set first so the pause caused by the permission dialog does not stop music or
                // animations.
                isScreenCapturing = true;
                canStart = false;
                if (ObjectUtils.isNotNull(startGameView)) {
                    startGameView.setEnabled(false);
                }
                if (ObjectUtils.isNull(projectionManager)) {
                    projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                }
                // The answer returns through onActivityResult under REQUEST_SCREEN_CAPTURE.
                startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
            } catch (Exception ignore) {
                // If the request cannot be launched, the flag is cleared and onProjectionReady
                // runs at once with no projection, so startRecording will return without
                // recording.
                isScreenCapturing = false;
                onProjectionReady();
            }
        }
    }

    /**
     * Hook run once permission is granted or its request fails to launch; empty here.
     */
    protected void onProjectionReady() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Stops any recording, without UI feedback, before the projection it uses is stopped.
            stopRecording(false);
            if (ObjectUtils.isNotNull(mediaProjection)) {
                mediaProjection.stop();
            }
            mediaProjection = null;
            projectionManager = null;
        }
    }

    /**
     * 停止视频录制
     *
     * @param showResult 是否显示录制结果
     */
    protected void stopRecording(boolean showResult) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ObjectUtils.isNotNull(recorder)) {
                // recorder is cleared before any UI work, so a second call does nothing.
                boolean result = recorder.quit();
                recorder = null;
                if (showResult) {
                    if (result) {
                        ToastUtils.show(R.string.share_video_fail);
                    } else {
                        progressView.setProgress(0);
                        uploadButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    protected void onEvent(BaseEvent event) {
        super.onEvent(event);
        // Events are ignored unless the upload button is showing, so dismissing the button also
        // stops progress updates.
        if (event instanceof VideoUploadEvent && uploadButton.getVisibility() == View.VISIBLE) {
            VideoUploadEvent videoEvent = (VideoUploadEvent) event;
            // The id doubles as a status: -2 means upload failure, -1 a progress update, any other
            // value the id of the uploaded video.
            switch (videoEvent.getVideoId()) {
                case -2:
                    ToastUtils.show(R.string.share_video_fail_upload);
                    uploadButton.setVisibility(View.GONE);
                    break;
                case -1:
                    progressView.setProgress(videoEvent.getProgress());
                    break;
                default:
                    uploadButton.setVisibility(View.GONE);
                    LinkBean link = AppSettings.getShare();
                    UserProfile user = AppSettings.getUserData();
                    if (ObjectUtils.isNotNull(link) && ObjectUtils.isNotNull(user)) {
                        // Appends query parameters to the link's base address; Uri.encode escapes
                        // the user name, so a space becomes %20.
                        openVideoPage(link.getVsl() + "?name=" + Uri.encode(user.getName()) + "&id=" + user.getId() + "&cid=" + videoEvent.getVideoId() + "&pid=" + DensityUtils.getString(R.string.pid) + "&c=" + ChannelHelper.getChannelName(), link.getVst(), link.getVsc(), link.getVsi(), 2);
                    }
                    break;
            }
        }
    }

    /**
     * 启动视频录制
     *
     * @param id 视频编号
     */
    protected void startRecording(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Recording needs a projection from an approved capture request; without one nothing
            // happens.
            if (ObjectUtils.isNull(mediaProjection)) {
                return;
            }
            // AppPaths is initialised before videoDir and imageDir are read.
            AppPaths.init(this);
            // The name comes from the screen_video string formatted with the id, so each id gets
            // its own file.
            File file = new File(AppPaths.videoDir, getString(R.string.screen_video, id));
            recorder = new ScreenRecorder(centerX, centerY, RECORD_DURATION_MS, 1, mediaProjection, file.getAbsolutePath(), id, getString(R.string.screen_video_image, AppPaths.imageDir, id));
            recorder.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SCREEN_CAPTURE:
                // Both an OK result and non-null data are needed; any other answer goes to
                // onCaptureCancelled.
                if (Activity.RESULT_OK == resultCode && ObjectUtils.isNotNull(data)) {
                    mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                    onProjectionReady();
                } else {
                    onCaptureCancelled();
                }
                break;
        }
    }

}
