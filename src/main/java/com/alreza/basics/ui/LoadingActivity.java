/*
 * Plays the loading frames supplied by DollApplication in iv_loading: initData copies them and
 * starts a 30 ms interval whose ticks advance frameIndex through showNextFrame, wrapping at the
 * end. frameSubscription holds the running timer so the stop paths can dispose it, and onResume
 * restarts playback only while iv_loading is still visible and no animation is flagged.
 */
package com.alreza.basics.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.base.mvp.BaseView;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.app.DollApplication;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Loading animation that cycles frames taken from DollApplication on the main thread. It stops on
 * pause and in hideLoading and hideLoadingAndIcon.
 */
public abstract class LoadingActivity<V extends BaseView, P extends BasePresenter2> extends TopCompatActivity<V, P> implements BaseView {

    /**
     * One tick every 30 ms, about 33 frames per second.
     */
    public static final int FRAME_DELAY_MS = 30;

    /**
     * Frame count taken once in initData; showNextFrame wraps frameIndex back to 0 when it reaches
     * this.
     */
    private int imageCount;
    private int frameIndex;
    private boolean isAnimating;

    private List<Bitmap> frames;
    private ImageView loadingImage;
    private Disposable frameSubscription;

    @Override
    protected void initData() {
        super.initData();

        isAnimating = true;

        // 初始加载图片
        frames = new ArrayList<>();
        // The frames are copied into a new list, so frames.clear() in onDestroy empties only this
        // activity's list.
        frames.addAll(DollApplication.getInstance().getLoadingFrames());
        imageCount = frames.size();
        frameIndex = 0;
        startAnimation();
    }

    protected void hideLoadingAndIcon() {
        isAnimating = false;
        cancelFrameTimer();
        findViewById(com.alreza.R.id.iv_loading).clearAnimation();
        findViewById(com.alreza.R.id.iv_loading).setVisibility(View.GONE);
        // Unlike hideLoading, this also hides ic_loading.
        findViewById(com.alreza.R.id.ic_loading).setVisibility(View.GONE);
    }

    protected void showIconLoading() {
        findViewById(com.alreza.R.id.ic_loading).setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        isAnimating = false;
        cancelFrameTimer();
        findViewById(com.alreza.R.id.iv_loading).clearAnimation();
        findViewById(com.alreza.R.id.iv_loading).setVisibility(View.GONE);
    }

    private void showNextFrame() {
        // Guards against frames being nulled in onDestroy and against indexes past the list; a
        // null frame is skipped but still advances the index.
        if (ObjectUtils.isNotNull(frames) && frameIndex < frames.size()) {
            if (ObjectUtils.isNotNull(frames.get(frameIndex))) {
                if (ObjectUtils.isNull(loadingImage)) {
                    loadingImage = (ImageView) findView(com.alreza.R.id.iv_loading);
                }
                loadingImage.setImageBitmap(frames.get(frameIndex));
            }
        }
        frameIndex++;
        // With 3 frames the index runs 0, 1, 2, 0; with none, imageCount is 0, the wrap never
        // fires and nothing is drawn.
        if (frameIndex == imageCount) {
            frameIndex = 0;
        }
    }

    protected void startAnimation() {
        frameIndex = 0;
        // The first frame is drawn at once, because interval first emits only after
        // FRAME_DELAY_MS.
        showNextFrame();
        // 启动帧动画
        findViewById(com.alreza.R.id.iv_loading).setVisibility(View.VISIBLE);
        Observable.interval(FRAME_DELAY_MS, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                frameSubscription = disposable;
            }

            @Override
            public void onNext(@NonNull Long milliseconds) {
                showNextFrame();
            }

            @Override
            public void onError(@NonNull Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void cancelFrameTimer() {
        if (ObjectUtils.isNotNull(frameSubscription) && !frameSubscription.isDisposed()) {
            frameSubscription.dispose();
        }
        // Nulled in every case, so a second call finds nothing to dispose.
        frameSubscription = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A loading view hidden by hideLoading stays hidden; only one left visible by a pause
        // resumes from frame 0.
        if (!isAnimating && findViewById(R.id.iv_loading).getVisibility() == View.VISIBLE) {
            frameIndex = 0;
            startAnimation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        isAnimating = false;
        cancelFrameTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (ObjectUtils.isNotNull(frames)) {
            frames.clear();
            frames = null;
        }
    }
}
