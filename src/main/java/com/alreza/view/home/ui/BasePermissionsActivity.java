package com.alreza.view.home.ui;

import android.Manifest;
import android.media.AudioManager;
import android.os.Build;
import android.view.View;

import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.basics.dialog.ListView2;
import com.alreza.basics.ui.ShareTopCompatActivity;
import com.zhy.m.permission.MPermissions;

/**
 * Top of the game room's chain. It asks for the room's runtime permissions (105 microphone and
 * 106 phone state before the live channel is joined, 107 storage before a catch is recorded), holds
 * the start button's state and declares the hooks the sound, loading and recording layers below
 * fill in. The answers reach the on*Granted and on*Denied methods through the screen's permission
 * proxy.
 */
public abstract class BasePermissionsActivity<V extends ListView2, P extends BasePresenter2> extends ShareTopCompatActivity<V, P> {

    /**
     * Request codes. GameActivity's permission proxy dispatches exactly these three.
     */
    protected static final int REQUEST_RECORD_AUDIO = 105;
    protected static final int REQUEST_PHONE_STATE = 106;
    protected static final int REQUEST_STORAGE = 107;

    /**
     * False from a tap on start until the start's answer has come back.
     */
    protected boolean canStart = true;
    //开始游戏按钮
    protected View startGameView;
    /**
     * The answer to 105: without the microphone the live channel is joined muted.
     */
    protected boolean audioGranted = false;

    /**
     * Sets the room's sounds up. The volume keys adjust the music stream, whose level the sound
     * effects' volume is read from.
     */
    protected void initSounds() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * 启动背景音乐
     */
    protected abstract void resumeMusic();

    /**
     * Stops waiting for the live picture; the loading layer calls it before it shows maintenance.
     */
    protected abstract void stopLoading();

    /**
     * Asks 105 and then 106; onLivePermissionsChecked runs once both are answered, whatever the
     * answers.
     */
    protected void requestLivePermissions() {
        requestRoomPermission(REQUEST_RECORD_AUDIO, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Runs after the live channel's permissions have been answered.
     */
    protected abstract void onLivePermissionsChecked();

    /**
     * Asks 107 before a catch is recorded. From Android 10 on the clip's folder, the app's own,
     * needs no storage permission, so the capture is asked for at once.
     */
    protected void requestClipPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requestRoomPermission(REQUEST_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            startScreenCapture();
        }
    }

    /**
     * Asks the system for screen capture. This level cannot record, so it goes on as if the
     * capture had been refused; the recording layer overrides it.
     */
    protected void startScreenCapture() {
        onCaptureCancelled();
    }

    /**
     * Screen capture was refused or could not be asked for: the catch goes on without a clip.
     */
    protected abstract void onCaptureCancelled();

    /**
     * Shares the page of an uploaded clip (title, text and image from the share settings).
     */
    protected void openVideoPage(String url, String title, String content, String imageUrl, int type) {
        shareContent(url, title, content, imageUrl, type);
    }

    /**
     * Below Android 6 there is nothing to ask: MPermissions reports the grant at once.
     */
    private void requestRoomPermission(int requestCode, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionsIfNeeded(requestCode, permission);
        } else {
            MPermissions.requestPermissions(this, requestCode, permission);
        }
    }

    public void onPermission105Granted() {
        audioGranted = true;
        requestRoomPermission(REQUEST_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
    }

    public void onPermission105Denied() {
        audioGranted = false;
        requestRoomPermission(REQUEST_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
    }

    public void onPermission106Granted() {
        onLivePermissionsChecked();
    }

    public void onPermission106Denied() {
        onLivePermissionsChecked();
    }

    public void onPermission107Granted() {
        startScreenCapture();
    }

    public void onPermission107Denied() {
        onCaptureCancelled();
    }
}
