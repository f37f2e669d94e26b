// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer, the local fork this app uses), not served by the registry: the members this app calls, on android.media.MediaPlayer.
package com.xiao.nicevideoplayer;

/**
 * What the controller reports to its host screen.
 */
public interface ControllerCallback {

    /**
     * The controller's back button was pressed.
     */
    void onBack();

    /**
     * Playback reached the end.
     */
    void onPlayComplete();

    /**
     * Playback failed.
     */
    void onPlayError();
}
