/*
 * Manages game audio and vibration: short effects through a SoundPool loaded in initSounds, and
 * two looping background tracks from assets, one for the game-start state and one for the idle
 * state, each on its own MediaPlayer. The title-bar right button toggles music and effects
 * together and saves the choice in AppSettings. onPause sets isPaused and isStopped and pauses
 * music; onResume clears isStopped and, once needsMusicRestore is set, resumes the track for the
 * current mode. isScreenCapturing makes both skip that work, and onDestroy releases every player.
 */
package com.alreza.view.home.ui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.View;

import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.ListView2;
import com.alreza.common.util.AnalyticsLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 背景音乐表现类
 */
public abstract class BaseMusicActivity<V extends ListView2, P extends BasePresenter2> extends BasePermissionsActivity<V, P> {

    /**
     * Keys for soundIds, numbered 1 to 6 in declaration order.
     */
    public static final int SOUND_CLAW = 1;
    public static final int SOUND_COUNTDOWN = SOUND_CLAW + 1;
    public static final int SOUND_FAIL = SOUND_COUNTDOWN + 1;

    //游戏中其他声音
    public static final int SOUND_LOCOMOTION = SOUND_FAIL + 1;
    public static final int SOUND_START_GAME = SOUND_LOCOMOTION + 1;
    public static final int SOUND_SUCCESS = SOUND_START_GAME + 1;
    private SoundPool soundPool;

    private Vibrator vibrator;
    private AudioManager audioManager;
    /**
     * Maps each sound constant to the id SoundPool returned on loading it; playSound looks ids up
     * here.
     */
    private Map<Integer, Integer> soundIds = new HashMap<>();

    //是否下分状态
    protected boolean isStartGameMode = false;
    /**
     * Records that idle music was requested last; it is set even while paused.
     */
    protected boolean isNoStartMode;

    //背景音乐
    private MediaPlayer startGamePlayer, noStartPlayer;

    //是否播放背景音乐和音效
    protected boolean musicEnabled = AppSettings.isBackgroundMusic(), soundEnabled = AppSettings.isSound();

    //是否开启震动
    protected boolean vibrationEnabled = AppSettings.isJarring();

    /**
     * isPaused blocks starting background music, isStopped silences effects, vibration and music
     * requests, needsMusicRestore enables the restore in onResume, and isScreenCapturing marks the
     * pause caused by the screen-capture request.
     */
    protected boolean isPaused = false, isMusicLocked = false, needsMusicRestore = false, isStopped = false, isScreenCapturing = false;

    @Override
    protected void onRightClick(View view) {
        // Music and effects always switch together: if both are off both turn on; otherwise both
        // turn off, even when only one was on.
        if (!musicEnabled && !soundEnabled) {
            musicEnabled = true;
            soundEnabled = true;
            resumeMusic();
            setRightIconRes(R.drawable.game_has_music);
            AnalyticsLogger.logEvent("21005");
        } else {
            musicEnabled = false;
            soundEnabled = false;
            pauseMusic();
            setRightIconRes(R.drawable.game_has_no_music);
            AnalyticsLogger.logEvent("21004");
        }
        // Saved so the next activity reads the same choice when its fields are initialised.
        AppSettings.setBackgroundMusic(musicEnabled);
        AppSettings.setSound(soundEnabled);
        onMusicStateChanged(musicEnabled);
    }

    /**
     * Hook notified after each toggle with the new music state; empty here.
     */
    protected void onMusicStateChanged(boolean enabled) {
    }

    @Override
    protected void initSounds() {
        super.initSounds();
        // Up to 6 simultaneous streams, one per loaded sound, played on the music stream.
        soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 5);
        soundIds.put(SOUND_CLAW, soundPool.load(this, R.raw.claw, 1));
        soundIds.put(SOUND_COUNTDOWN, soundPool.load(this, R.raw.countdown, 1));
        soundIds.put(SOUND_FAIL, soundPool.load(this, R.raw.fail, 1));
        soundIds.put(SOUND_LOCOMOTION, soundPool.load(this, R.raw.locomotion, 1));
        soundIds.put(SOUND_START_GAME, soundPool.load(this, R.raw.start_game_btn, 1));
        soundIds.put(SOUND_SUCCESS, soundPool.load(this, R.raw.success, 1));
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Shows "no music" only when both are off, matching the toggle rule.
        if (!musicEnabled && !soundEnabled) {
            setRightIcon(R.drawable.game_has_no_music);
        } else {
            setRightIcon(R.drawable.game_has_music);
        }
    }

    /**
     * 震动
     */
    protected void vibrate() {
        if (!isStopped && vibrationEnabled && ObjectUtils.isNotNull(vibrator)) {
            // Vibrates for 200 ms.
            vibrator.vibrate(200);
        }
    }

    /**
     * Returns the music stream's current volume as a fraction of its maximum, e.g. 7 of 15 gives
     * about 0.47; if anything throws, 0.1 is used.
     */
    private float getVolume() {
        //使用当前系统设置音效
        float value = 0.1f;
        try {
            if (ObjectUtils.isNull(audioManager)) {
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            }
            value = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception ignore) {
        }
        return value;
    }

    /**
     * 播放音效
     *
     * @param soundId 需要播放的音效
     */
    protected void playSound(int soundId) {
        // Only constants loaded into soundIds play; after onDestroy the null map and pool turn
        // this into a no-op.
        if (!isStopped && soundEnabled && ObjectUtils.isNotNull(soundPool) && ObjectUtils.isNotNull(soundIds) && soundIds.containsKey(soundId)) {
            float volume = getVolume();
            // Same volume on both channels, priority 0, no loop, normal rate.
            soundPool.play(soundIds.get(soundId), volume, volume, 0, 0, 1);
        }
    }

    /**
     * 播放非开始游戏背景音乐
     */
    protected synchronized void playNoStartMusic() {
        if (!isStopped) {
            // isNoStartMode changes before the pause check, while isStartGameMode, which
            // resumeMusic reads, changes only when not paused.
            isNoStartMode = true;
            if (isPaused) {
                return;
            }
            isStartGameMode = false;
            // Acts only when the idle player is absent or not playing, so a running track is not
            // restarted; the other track is paused first so only one plays.
            if (musicEnabled && (!ObjectUtils.isNotNull(noStartPlayer) || !noStartPlayer.isPlaying())) {
                pauseMusic();
                noStartPlayer = loadAndPlay(noStartPlayer, getString(R.string.no_start));
            }
        }
    }

    /**
     * 播放开游戏背景音乐
     */
    protected synchronized void playStartGameMusic() {
        if (!isStopped) {
            isNoStartMode = false;
            if (isPaused) {
                return;
            }
            isStartGameMode = true;
            if (musicEnabled && (!ObjectUtils.isNotNull(startGamePlayer) || !startGamePlayer.isPlaying())) {
                pauseMusic();
                startGamePlayer = loadAndPlay(startGamePlayer, getString(R.string.start_game_mp3));
            }
        }
    }

    /**
     * 加载背景音乐
     *
     * @param mediaPlayer MediaPlayer
     * @param url         音乐路径
     */
    private MediaPlayer loadAndPlay(MediaPlayer mediaPlayer, String url) {
        // The player is built once from an asset, set to loop and prepared synchronously; later
        // calls only start it, resuming where it was paused. Any failure is swallowed and the
        // reference as it stands, possibly null, is returned.
        try {
            if (ObjectUtils.isNull(mediaPlayer)) {
                AssetFileDescriptor fd = getAssets().openFd(url);
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                } finally {
                    // The descriptor is closed whether or not setDataSource succeeds.
                    fd.close();
                }
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
            }
            mediaPlayer.start();
        } catch (Throwable e) {
        }
        return mediaPlayer;
    }

    /**
     * 暂停背景音乐
     */
    private void pauseMusic() {
        if (ObjectUtils.isNotNull(noStartPlayer)) {
            noStartPlayer.pause();
        }
        if (ObjectUtils.isNotNull(startGamePlayer)) {
            startGamePlayer.pause();
        }
    }

    /**
     * 启动背景音乐
     */
    @Override
    protected void resumeMusic() {
        if (musicEnabled) {
            // Picks the track for the current mode; an existing paused track restarts from the
            // beginning, a missing one is created through its play method.
            if (isStartGameMode) {
                if (ObjectUtils.isNotNull(startGamePlayer)) {
                    if (!startGamePlayer.isPlaying()) {
                        startGamePlayer.seekTo(0);
                        startGamePlayer.start();
                    }
                } else {
                    playStartGameMusic();
                }
            } else {
                if (ObjectUtils.isNotNull(noStartPlayer)) {
                    if (!noStartPlayer.isPlaying()) {
                        noStartPlayer.seekTo(0);
                        noStartPlayer.start();
                    }
                } else {
                    playNoStartMusic();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the resume after the screen-capture request; the flag is then cleared for
        // later resumes.
        if (!isScreenCapturing) {
            isStopped = false;
            // Music is restored only after needsMusicRestore is set, which BaseLoadingActivity
            // does once the loading overlay is replaced by the room image.
            if (needsMusicRestore) {
                resumeAfterBackground();
            }
        }
        isScreenCapturing = false;
    }

    protected void resumeAfterBackground() {
        // isPaused must be cleared first, since the play methods that resumeMusic may fall back to
        // return early while paused.
        isPaused = false;
        resumeMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses caused by the screen-capture request keep the music playing.
        if (!isScreenCapturing) {
            isPaused = true;
            isStopped = true;
            pauseMusic();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ObjectUtils.isNotNull(soundPool)) {
            soundPool.release();
            soundPool = null;
        }
        if (ObjectUtils.isNotNull(soundIds)) {
            soundIds.clear();
            // Nulling the map makes playSound's guard skip any later call.
            soundIds = null;
        }
        if (ObjectUtils.isNotNull(vibrator)) {
            vibrator.cancel();
            vibrator = null;
        }
        if (ObjectUtils.isNotNull(noStartPlayer)) {
            // Each player is stopped, released, then dropped so no reference to it remains.
            noStartPlayer.stop();
            noStartPlayer.release();
            noStartPlayer = null;
        }
        if (ObjectUtils.isNotNull(startGamePlayer)) {
            startGamePlayer.stop();
            startGamePlayer.release();
            startGamePlayer = null;
        }
    }
}
