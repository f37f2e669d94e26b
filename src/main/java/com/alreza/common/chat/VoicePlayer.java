/*
 * Plays voice clips through one MediaPlayer held by an eagerly created singleton. A listener
 * passed to setCompletionListener is attached to the player and also kept in a field. This lets
 * play signal the end of the clip in progress before starting another, and lets loadDuration
 * attach the listener again after swapping in a new player.
 */
package com.alreza.common.chat;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.alreza.app.DollApplication;

import java.io.FileInputStream;
import java.io.IOException;

public class VoicePlayer {
    private static final String tag = "MediaUtil";

    // 单例
    private static VoicePlayer instance = new VoicePlayer();

    private MediaPlayer player = null;

    private CompletionListener listener;

    private VoicePlayer() {
        player = new MediaPlayer();
    }

    public static VoicePlayer getInstance() {
        return instance;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    /**
     * The callback wraps l, so l runs each time the player finishes a clip.
     */
    public void setCompletionListener(final CompletionListener l) {
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    l.onComplete();
                }
            });
        }
        this.listener = l;
    }

    public void play(FileInputStream url) {
        try {
            // The listener is told the current clip ended even when nothing is playing.
            if (listener != null) {
                // 回调当前播放结束
                listener.onComplete();
            }
            // reset, setDataSource, prepare and start must run in this order: reset returns the
            // player to idle from any earlier clip or stop, and start is valid only after prepare.
            // The stream is not closed here. An IOException is logged and the player is left
            // unstarted.
            player.reset();
            player.setDataSource(url.getFD());
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e(tag, "play error:" + e);
        }
    }

    public void stop() {
        // The isPlaying check avoids stopping a player that was never started or has already
        // finished.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public long loadDuration(String mUrl) {
        // Replaces the shared player; getDuration is in milliseconds.
        // If the clip cannot be opened, the current player is kept and -1 is returned, as getDuration does.
        MediaPlayer created = MediaPlayer.create(DollApplication.getInstance(), Uri.parse(mUrl));
        if (created == null) {
            return -1;
        }
        if (player != null) {
            player.release();
        }
        player = created;
        // The completion callback belonged to the released player, so it is wrapped again on the
        // new one.
        if (listener != null) {
            setCompletionListener(listener);
        }
        return player.getDuration();
    }

    public interface CompletionListener {
        public void onComplete();
    }
}
