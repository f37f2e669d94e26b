/*
 * Drives two frame animations over one bitmap list taken from the application: a small loading
 * icon and a full overlay shown while a game room opens. initSounds copies the frames, starts the
 * icon timer and shows the overlay without a timeout. One second later it either hides the overlay
 * and reveals one room icon, or switches to a maintenance screen when a required camera screenshot
 * is missing. Each animation runs on an RxJava interval whose Disposable is kept in a field, and
 * onPause and onDestroy dispose both. showLoading(true) also arms a ten-second watchdog that shows
 * maintenance and may report camera alarms if the overlay is still up.
 */
package com.alreza.view.home.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.util.ActivityStack;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.LogUtils;
import com.core.lib.base.BaseApplication;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.DollApplication;
import com.alreza.basics.dialog.ListView2;
import com.alreza.bean.resp.RoomDetailBean;
import com.alreza.common.callback.TaskCallback;
import com.alreza.common.util.RxStreamHelper;
import com.alreza.view.home.presenter.RoomPresenter;

import io.reactivex.FlowableEmitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 处理游戏开始加载动画的通用类
 */
public abstract class BaseLoadingActivity<V extends ListView2, P extends BasePresenter2> extends BaseMusicActivity<V, P> {

    /**
     * Delay between animation frames, so each animation advances about 33 times per second.
     */
    public static final int FRAME_DELAY_MS = 30;

    //加载动画
    private Disposable iconTimer;
    private ImageView iconView;
    /**
     * Handle of the overlay animation's interval; null means no timer is running, which is what
     * startFrameTimer checks before creating one.
     */
    private Disposable frameTimer;
    /**
     * Its visibility is the "still loading" signal that the watchdog and onPause read.
     */
    protected View loadingContainer;
    protected RoomDetailBean gameDetail;
    protected ImageView imageOneView, imageTwoView, coverImage;
    protected boolean isLoading, isPreviewing;
    protected int[] cameraIds;
    protected TextView messageText;

    /**
     * 0 显示左侧图标，1 显示右侧图标
     */
    protected int roomMode = 0;

    /**
     * When set, showLoading returns at once, no alarm is reported for the first camera and its
     * screenshot is not required.
     */
    protected boolean cam1Disabled = false;
    /**
     * When set, no alarm is reported for the second camera and its screenshot is not required.
     */
    protected boolean cam2Disabled = false;
    protected boolean hasScreenshots = false;

    /**
     * Set in onDestroy and read from the watchdog thread so it skips UI work and reports once the
     * activity is gone.
     */
    private boolean isDestroyed = false;

    //加载动画帧序列
    private List<Bitmap> frames;
    /**
     * Size of frames captured in initSounds; both frame indices wrap back to 0 when they reach it.
     */
    private int frameCount;
    //开游戏动画的帧索引
    private int frameIndex;
    //loading动画的帧索引
    private int iconFrameIndex;

    //开启加载动画
    protected void showLoading(final boolean needsTimeout) {
        // With the first camera disabled the overlay is never shown and no watchdog is armed.
        if (cam1Disabled) {
            return;
        }
        // Watchdog mode uses a fully transparent background (ARGB 0); plain loading uses the
        // clear_cache colour.
        if (needsTimeout) {
            loadingContainer.setBackgroundColor(0);
        } else {
            loadingContainer.setBackgroundColor(getResources().getColor(R.color.clear_cache));
        }
        // startFrameTimer leaves an already running timer alone, so the index is rewound here as
        // well.
        frameIndex = 0;
        loadingContainer.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(R.string.loading_game);
        messageText.setTextColor(0xffffffff);
        startFrameTimer();
        if (needsTimeout) {
            // The watchdog sleeps 10 000 ms on a plain thread; any exception, including an
            // interrupt, ends it silently.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(10000);
                        if (!isDestroyed) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again on the UI thread, because the overlay may have
                                    // been hidden or the activity destroyed between posting and
                                    // running.
                                    if (loadingContainer.getVisibility() == View.VISIBLE && !isDestroyed) {
                                        frameTimer = disposeTimer(frameTimer);
                                        stopLoading();
                                        showMaintenance();
                                    }
                                }
                            });
                            // The alarm reports also require the overlay to still be visible. They
                            // need a RoomPresenter, a room detail, camera ids and
                            // GameActivity on top of the stack.
                            if (!isDestroyed && loadingContainer.getVisibility() == View.VISIBLE && getPresenter() instanceof RoomPresenter && ObjectUtils.isNotNull(gameDetail) && ObjectUtils.isNotNull(cameraIds) && ActivityStack.getInstance().currentActivity().getClass().equals(GameActivity.class)) {
                                // A camera is reported only if it is enabled and has an id at that
                                // index; for example, cameraIds of length 1 gives at most one
                                // report, for index 0.
                                if (!cam1Disabled && cameraIds.length > 0 && !isDestroyed) {
                                    LogUtils.log("一号摄像头报警");
                                    ((RoomPresenter) getPresenter()).reportCameraAlarm(gameDetail.getId(), cameraIds[0]);
                                }
                                if (!cam2Disabled && cameraIds.length > 1 && !isDestroyed) {
                                    LogUtils.log("二号摄像头报警");
                                    ((RoomPresenter) getPresenter()).reportCameraAlarm(gameDetail.getId(), cameraIds[1]);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }.start();
        }
    }

    //停掉预览帧播放
    protected void clearPreviewFlag() {
        isPreviewing = false;
    }

    //设置开游戏动画播放标志
    protected void setPreviewFlag() {
        isPreviewing = true;
        // Entering preview also rewinds the overlay animation to its first frame.
        frameIndex = 0;
    }

    /**
     * 下一个开游戏动画帧
     */
    private void nextFrame() {
        // The bounds and null checks let a missing or shorter frame list skip drawing without
        // throwing, while the index still advances.
        if (ObjectUtils.isNotNull(frames) && frameIndex < frames.size() && ObjectUtils.isNotNull(frames.get(frameIndex)) && ObjectUtils.isNotNull(coverImage)) {
            coverImage.setImageBitmap(frames.get(frameIndex));
        }
        // Wraps after the last frame: with 20 frames the index runs 0..19, then returns to 0. With
        // an empty list frameCount is 0, so the index keeps growing and the size check above skips
        // every draw.
        if (++frameIndex == frameCount) {
            frameIndex = 0;
        }
    }

    /**
     * 启动开游戏动画定时
     */
    private void startFrameTimer() {
        // Only one overlay timer runs at a time; a call while one is active neither rewinds the
        // index nor creates another interval.
        if (null == frameTimer) {
            frameIndex = 0;
            // Draws the first frame at once, since the interval's first tick comes only after 30
            // ms.
            nextFrame();
            // Ticks arrive on the main thread, where the ImageView is updated; the interval never
            // completes on its own and errors are ignored.
            Observable.interval(FRAME_DELAY_MS, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                public void onTick(@NonNull Long aLong) {
                    nextFrame();
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // Storing the Disposable is the only way the timer can later be stopped
                    // through disposeTimer.
                    frameTimer = d;
                }

                @Override
                public void onError(@NonNull Throwable e) {
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(@NonNull Object o) {
                    onTick((Long) o);
                }
            });
        }
    }

    @Override
    protected void initSounds() {
        // super loads the sound effects and sets the music icon before the loading views are set
        // up.
        super.initSounds();
        findViewById(R.id.iv_loading).setVisibility(View.VISIBLE);
        findViewById(R.id.ic_loading).setVisibility(View.VISIBLE);
        isLoading = true;
        // Copies into a new list, so clearing it in onDestroy leaves the application's list
        // intact.
        frames = new ArrayList<>();
        frames.addAll(DollApplication.getInstance().getLoadingFrames());
        frameCount = frames.size();
        iconFrameIndex = 0;
        startIconTimer();
        showLoading(false);
        // Waits one second inside the stream, then decides in onComplete what replaces the
        // overlay.
        new RxStreamHelper<>().subscribeWithCallback(new TaskCallback() {
            @Override
            public void subscribe(FlowableEmitter emitter) throws Exception {
                Thread.sleep(1000);
                emitter.onComplete();
            }

            @Override
            public void onComplete() {
                LogUtils.log("开房加载动画");
                if (ObjectUtils.isNotNull(gameDetail) && ObjectUtils.isNotEmpty(gameDetail.getScreenshots())) {
                    hasScreenshots = true;
                    LogUtils.log("新版推流");
                    // Maintenance is chosen if the first camera is enabled and key "1" is missing,
                    // or the second is enabled and key "2" is missing; with both enabled and only
                    // key "1" present, the second clause selects it.
                    if ((!cam1Disabled && !gameDetail.getScreenshots().containsKey("1") || (!cam2Disabled && !gameDetail.getScreenshots().containsKey("2")))) {
                        // The overlay animation is stopped so it does not overwrite the no_net
                        // image set by showMaintenance.
                        frameTimer = disposeTimer(frameTimer);
                        showMaintenance();
                    } else {
                        showLoadedState();
                    }
                } else {
                    showLoadedState();
                }
            }
        });
    }

    /**
     * Hides the overlay and, the first time only, reveals the image chosen by roomMode (0 shows
     * the first, 1 the second); setting needsMusicRestore blocks a repeat and lets
     * BaseMusicActivity.onResume restore music from then on.
     */
    private void showLoadedState() {
        hideStartLoading();
        if (!needsMusicRestore) {
            imageOneView.setVisibility(roomMode == 0 ? View.VISIBLE : View.GONE);
            imageTwoView.setVisibility(roomMode == 1 ? View.VISIBLE : View.GONE);
            needsMusicRestore = true;
        }
    }

    //停止开游戏动画
    protected void hideStartLoading() {
        LogUtils.log("LogHelper1", "hideStartLoading");
        messageText.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
        coverImage.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        // Disposing also nulls the field, so a later showLoading can start a fresh timer.
        frameTimer = disposeTimer(frameTimer);
    }

    /**
     * 显示维护中
     */
    protected void showMaintenance() {
        // The frame timer is not touched here; callers dispose it first so the placeholder image
        // stays.
        loadingContainer.setVisibility(View.VISIBLE);
        coverImage.setImageResource(R.drawable.no_net);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(R.string.maintenance_medium);
        messageText.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.record_coin));
        // Opaque white background (ARGB 0xffffffff) behind the maintenance message.
        loadingContainer.setBackgroundColor(0xffffffff);
    }


    /**
     * 停止显示加载动画
     */
    protected void hideLoadingIcons() {
        // Stops the icon animation, hides both icon views, then sets the preview flag, which
        // rewinds the overlay animation.
        isLoading = false;
        iconTimer = disposeTimer(iconTimer);
        findViewById(R.id.iv_loading).setVisibility(View.GONE);
        findViewById(R.id.ic_loading).setVisibility(View.GONE);
        setPreviewFlag();
    }

    /**
     * Same as hideLoadingIcons except that both icon views keep their visibility.
     */
    protected void cancelIconLoading() {
        isLoading = false;
        iconTimer = disposeTimer(iconTimer);
        setPreviewFlag();
    }

    /**
     * 播放下一帧加载动画
     */
    private void nextIconFrame() {
        // Same guards as nextFrame; the icon view is looked up on first use.
        if (ObjectUtils.isNotNull(frames) && iconFrameIndex < frames.size() && ObjectUtils.isNotNull(frames.get(iconFrameIndex))) {
            if (ObjectUtils.isNull(iconView)) {
                iconView = (ImageView) findView(R.id.iv_loading);
            }
            iconView.setImageBitmap(frames.get(iconFrameIndex));
        }
        if (++iconFrameIndex == frameCount) {
            iconFrameIndex = 0;
        }
    }

    /**
     * 开启加载动画定时器
     */
    private void startIconTimer() {
        // Unlike startFrameTimer there is no running-timer check; onSubscribe simply overwrites
        // iconTimer with the new handle.
        iconFrameIndex = 0;
        nextIconFrame();
        Observable.interval(FRAME_DELAY_MS, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public void onTick(@NonNull Long aLong) {
                nextIconFrame();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                iconTimer = d;
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(@NonNull Object o) {
                onTick((Long) o);
            }
        });
    }

    /**
     * Disposes d when present and not yet disposed, and always returns null so callers clear their
     * field in one assignment, e.g. frameTimer = disposeTimer(frameTimer).
     */
    private Disposable disposeTimer(Disposable d) {
        if (ObjectUtils.isNotNull(d) && !d.isDisposed()) {
            d.dispose();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before disposing the timers so a watchdog thread that is still sleeping skips its UI
        // work and alarm reports.
        isDestroyed = true;
        iconTimer = disposeTimer(iconTimer);
        frameTimer = disposeTimer(frameTimer);
        // Drops the local frame copy; the guards in nextFrame and nextIconFrame accept the null
        // list.
        if (ObjectUtils.isNotNull(frames)) {
            frames.clear();
            frames = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the resume that follows the screen-capture request.
        if (!isScreenCapturing) {
            // Rewinds the icon animation when loading was stopped, for example by onPause, while
            // its view is still shown.
            if (!isLoading && findViewById(R.id.iv_loading).getVisibility() == View.VISIBLE) {
                iconFrameIndex = 0;
            }
            if (isPreviewing && messageText.getVisibility() != View.VISIBLE) {
                frameIndex = 0;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses caused by the screen-capture request leave the animations running.
        if (!isScreenCapturing) {
            isLoading = false;
            iconTimer = disposeTimer(iconTimer);
            frameTimer = disposeTimer(frameTimer);
            // An overlay still visible when the activity leaves the foreground is replaced by the
            // maintenance screen.
            if (loadingContainer.getVisibility() == View.VISIBLE) {
                stopLoading();
                showMaintenance();
            }
        }
    }
}
