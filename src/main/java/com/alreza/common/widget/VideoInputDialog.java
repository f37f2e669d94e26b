/*
 * Records a short video clip inside a dialog fragment with the TXUGCRecord recorder and hands the
 * result to the hosting activity. Camera preview runs from onResume to onPause; the record
 * button's start and stop events start and stop a take, and the recorder reports the outcome
 * through onRecordComplete. A successful take stores its path and swaps the recording controls for
 * send and cancel buttons; send dismisses and passes the path to the activity, which must be a
 * ChatView. recordCancelled links onPause and the completion callback so takes stopped by pausing
 * are dropped.
 */
package com.alreza.common.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.app.DollApplication;
import com.alreza.view.im.chat.view.ChatView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

/**
 * 聊天界面拍摄
 */
public class VideoInputDialog extends DialogFragment {

    private TXUGCRecord recorder;
    private TXRecordCommon.TXUGCSimpleConfig config;
    private TXCloudVideoView videoView;
    /**
     * Set by onPause and cleared when a new take starts; while true, completion results are
     * ignored.
     */
    private boolean recordCancelled;

    private CameraSwitchView cameraSwitcher;
    private View closeButton;
    private VideoRecordButton recordButton;
    private ImageView sendButton;
    private ImageView cancelButton;
    private String videoPath;

    private boolean frontCamera = false;

    public static VideoInputDialog newInstance() {
        VideoInputDialog dialog = new VideoInputDialog();
        dialog.setStyle(STYLE_NORMAL, R.style.maskDialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_video_input, container, false);

        recorder = TXUGCRecord.getInstance(DollApplication.getInstance());
        recorder.setVideoRecordListener(new TXRecordCommon.ITXVideoRecordListener() {
            @Override
            public void onRecordEvent(int i, Bundle bundle) {

            }

            @Override
            public void onRecordProgress(long l) {

            }

            @Override
            public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
                // A stop issued from onPause still produces a completion result; this check drops
                // it.
                if (recordCancelled) {
                    return;
                }
                // retCode 0 is success, 1 is shown to the user as a clip that was too short, and
                // any other code as a failed recording.
                if (result.retCode == 0) {
                    videoPath = result.videoPath;
                    showConfirmButtons();
                } else if (result.retCode == 1) {
                    ToastUtils.show(R.string.chat_video_too_short);
                } else {
                    ToastUtils.show(R.string.chat_video_make_fail);
                }
            }
        });

        videoView = (TXCloudVideoView) view.findViewById(R.id.video_view);
        videoView.enableHardwareDecode(true);

        // config is passed to the recorder only in onResume, where preview starts.
        config = new TXRecordCommon.TXUGCSimpleConfig();
        config.videoQuality = 1;
        config.isFront = false;
        config.minDuration = 1000;

        sendButton = (ImageView) view.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment is dismissed before sendVideo is called; the activity is cast to
                // ChatView, so the dialog must be hosted by one.
                dismiss();
                ((ChatView) getActivity()).sendVideo(videoPath);
            }
        });

        cancelButton = (ImageView) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the buttons change; videoPath keeps the old value until the next successful
                // take overwrites it.
                sendButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);

                recordButton.setVisibility(View.VISIBLE);
                cameraSwitcher.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
            }
        });

        closeButton = view.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        cameraSwitcher = (CameraSwitchView) view.findViewById(R.id.front_back_camera_switcher);
        cameraSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frontCamera = !frontCamera;
                recorder.switchCamera(frontCamera);
            }
        });

        recordButton = (VideoRecordButton) view.findViewById(R.id.record_button);
        recordButton.setTimeLimit(10000);
        recordButton.setOnRecordButtonListener(new VideoRecordButton.RecordButtonListener() {
            @Override
            public void onRecordReady() {

            }

            @Override
            public void onRecordStart() {
                if (recorder != null) {
                    recorder.startRecord();
                    // Earlier recorded parts are discarded after the new take starts, and
                    // recordCancelled is reset so this take's completion result is accepted.
                    recorder.getPartsManager().deleteAllParts();
                    recordCancelled = false;
                }
            }

            @Override
            public void onRecordStop() {
                if (recorder != null) {
                    recorder.stopRecord();
                }
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recorder != null) {
            // Set before stopRecord so the completion callback caused by this stop is ignored; the
            // record button is reset for the next take.
            recordCancelled = true;
            recordButton.reset();
            recorder.stopRecord();
            recorder.stopCameraPreview();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recorder != null) {
            // Preview restarts with config on every resume, pairing with stopCameraPreview in
            // onPause.
            recorder.startCameraSimplePreview(config, videoView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recorder != null) {
            // Recorded parts are also deleted here, so leftover takes do not outlive the dialog.
            recorder.release();
            recorder.stopCameraPreview();
            if (recorder.getPartsManager() != null) {
                recorder.getPartsManager().deleteAllParts();
            }
        }
    }

    /**
     * Shows a new instance under the tag "VideoInputDialog".
     */
    public static void show2(FragmentManager manager) {
        VideoInputDialog fragment = VideoInputDialog.newInstance();
        fragment.show(manager, "VideoInputDialog");
    }

    private void showConfirmButtons() {
        // Completion can arrive after the fragment detaches; without a context the animations
        // cannot load, so the buttons stay as they are.
        if (getContext() == null) {
            return;
        }

        // Each button is made visible before its animation starts; its listener then shifts the
        // button's layout by -250 for cancel and +250 for send.
        TranslateAnimation cancelAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_chat_video_btn_cancel);
        cancelAnimation.setAnimationListener(createSlideListener(cancelButton, -250));
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.startAnimation(cancelAnimation);

        TranslateAnimation sendAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_chat_video_btn_send);
        sendAnimation.setAnimationListener(createSlideListener(sendButton, 250));
        sendButton.setVisibility(View.VISIBLE);
        sendButton.startAnimation(sendAnimation);

        // The recording controls hide while the send or cancel choice is shown; the cancel button
        // brings them back.
        recordButton.setVisibility(View.GONE);
        cameraSwitcher.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
    }

    private Animation.AnimationListener createSlideListener(final View slideView, final int moveX) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slideView.clearAnimation();

                // A TranslateAnimation moves only the drawing, so after clearAnimation the view is
                // laid out again shifted by moveX. With left 300 and moveX -250 the new left is
                // 50, and the width stays the same.
                int left = slideView.getLeft() + moveX;
                int top = slideView.getTop();
                int right = slideView.getRight() + moveX;
                int bottom = slideView.getBottom();
                slideView.layout(left, top, right, bottom);
            }
        };
    }
}
