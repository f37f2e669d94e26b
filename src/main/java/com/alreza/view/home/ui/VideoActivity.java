package com.alreza.view.home.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ActivityLauncher;
import com.alreza.R;
import com.alreza.basics.ui.TopCompatActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.xiao.nicevideoplayer.ControllerCallback;

/**
 * 视频播放页面
 */
public class VideoActivity extends TopCompatActivity implements ControllerCallback {

    private static final String VIDEO_PATH_KEY = "VIDEO_PATH";
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private String videoPath = "";
    private NiceVideoPlayer player;
    private NiceVideoPlayerController controller;
    private int seekPosition;

    /**
     * 启动到视频播放页面
     *
     * @param context   上下文
     * @param videoPath 视频路径
     */
    public static void start(Activity context, String videoPath) {
        // A null or empty path returns without launching, so this method only ever starts the page
        // with a non-empty path.
        if (ObjectUtils.isEmpty(videoPath)) return;
        Bundle bundle = new Bundle();
        bundle.putString(VIDEO_PATH_KEY, videoPath);
        ActivityLauncher.startActivity(context, VideoActivity.class, bundle, false);
    }

    /**
     * 页面初始化视频路径
     */
    private void loadVideoPath() {
        Bundle bundle = getIntent().getExtras();
        if (ObjectUtils.isNotNull(bundle)) {
            // With no extras, or no path key, videoPath stays "" rather than null.
            videoPath = bundle.getString(VIDEO_PATH_KEY, "");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // This page has no presenter.
        return null;
    }

    /**
     * 设置视频播放布局
     *
     * @param savedInstanceState 用于页面重启时恢复数据
     */
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.activity_video);
        } catch (Exception ex) {
            // If inflating the layout throws, the page goes through onBackKey(-1, null), the
            // same call onBack() makes.
            onBackKey(-1, (KeyEvent) null);
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * 释放视频播放器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ObjectUtils.isNotNull(controller)) {
            controller = null;
        }
        if (ObjectUtils.isNotNull(player)) {
            player.release();
            player = null;
        }
    }

    /**
     * 初始化视频播放器
     */
    @Override
    protected void initData() {
        // The path must be read before it is passed to the player below. player is assigned in
        // initView and used here without a null check, so initView must run first.
        loadVideoPath();
        player.setPlayerType(111);
        controller = new NiceVideoPlayerController(this, this);
        controller.setTitle("");
        player.setController(controller);
        player.setUp(videoPath, null);
        player.start();
    }

    @Override
    protected void initView() {
        player = (NiceVideoPlayer) findViewById(R.id.vv_video);
    }

    /**
     * 页面恢复时继续播放视频
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when seekPosition is -1 or after onDestroy has cleared player.
        if (-1 != seekPosition && ObjectUtils.isNotNull(player)) {
            player.restart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No null check here; player is cleared only in onDestroy, which comes after onPause.
        player.pause();
    }

    /**
     * 页面销毁前保存视频播放进度
     *
     * @param outState 用于存储状态数据的容器
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the progress from the controller's seek bar, so controller must exist before state
        // is saved.
        seekPosition = controller.getmSeek().getProgress();
        outState.putInt(SEEK_POSITION_KEY, seekPosition);
    }

    /**
     * 页面重建获取视频播放进度
     *
     * @param savedInstanceState 用于恢复状态数据的容器
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent.
        seekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
    }

    @Override
    public void onBack() {
        // Uses the same onBackKey(-1, null) path as a failed layout inflation.
        onBackKey(-1, (KeyEvent) null);
    }

    @Override
    public void onPlayError() {

    }

    @Override
    public void onPlayComplete() {

    }
}
