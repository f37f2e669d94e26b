/*
 * Base fragment that plays a frame-by-frame loading animation in iv_loading and provides helpers
 * that show, hide and fill the shared page views: a completion panel, buttons, title, user info,
 * money and coin counters and a two-way selector. initLoading copies the frames from the
 * application and starts the timer; startAnimation advances one frame every ANIM_TIME milliseconds
 * on the main thread, and cancel disposes that timer. isLoading records whether the animation was
 * started by initLoading; onPause stops it, and onResume restarts it if iv_loading is still
 * visible. Each click helper routes its click to an empty hook for subclasses, and most helpers
 * assume their views exist in the inflated layout.
 */
package com.alreza.basics.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.base.mvp.BaseView;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.app.DollApplication;
import com.alreza.common.util.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 带Loading页
 */
public abstract class LoadingFragment<V extends BaseView, P extends BasePresenter> extends
        AppLazyFragment<V, P> implements BaseView {

    // loading动画帧数
    private List<Bitmap> frames;
    // loading动画帧数量
    private int frameCount;
    // loading动画当前帧
    private int frameIndex;
    // loading中图标
    private ImageView loadingImage;
    // loading播放任务
    private Disposable frameTimer;
    /**
     * Milliseconds between frames, about 33 frames per second; a 20-frame loop takes 600 ms.
     */
    public static final int ANIM_TIME = 30;
    // 是否正在loading
    private boolean isLoading;

    @Override
    protected void initLoading() {
        super.initLoading();
        // Starts only when the layout has iv_loading; otherwise frames stays null and nextFrame
        // draws nothing.
        if (ObjectUtils.isNotNull(findViewById(R.id.iv_loading))) {
            isLoading = true;
            frames = new ArrayList<Bitmap>();
            // Copied into a new list, so clearing frames in onDestroy leaves the application's
            // list untouched.
            frames.addAll(DollApplication.getInstance().getLoadingFrames());
            // Fixed here and used by nextFrame to wrap the index.
            frameCount = frames.size();
            frameIndex = 0;
            startAnimation();
        }
    }

    /**
     * 隐藏Loading动画
     */
    protected void hideLoading() {
        // isLoading is cleared and the timer cancelled before any view lookup, so the timer stops
        // even if a view is missing; any exception from the lookups is ignored.
        try {
            isLoading = false;
            this.cancel();
            findViewById(R.id.iv_loading).clearAnimation();
            findViewById(R.id.iv_loading).setVisibility(View.GONE);
            findViewById(R.id.ic_loading).setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Makes ic_loading visible again after hideLoading hid it.
     */
    protected void showLoadingIcon() {
        findViewById(R.id.ic_loading).setVisibility(View.VISIBLE);
    }

    /**
     * Unlike hideLoading, leaves ic_loading as it is and has no try block, so a missing iv_loading
     * throws.
     */
    protected void resetLoading() {
        isLoading = false;
        this.cancel();
        findViewById(R.id.iv_loading).clearAnimation();
        findViewById(R.id.iv_loading).setVisibility(View.GONE);
    }

    /**
     * 下一帧
     */
    private void nextFrame() {
        // Skips drawing when the list is null, the index is past its end or the bitmap is null,
        // but the index still advances below.
        if (ObjectUtils.isNotNull(frames) && frameIndex < frames
                .size() && ObjectUtils.isNotNull(frames.get(frameIndex))) {
            if (ObjectUtils.isNull(loadingImage)) {
                // Looked up on the first drawn frame and cached for later ones.
                loadingImage = findView(R.id.iv_loading);
            }
            loadingImage.setImageBitmap(frames.get(frameIndex));
        }
        // Wraps to 0 after the last frame; with 3 frames the sequence is 0, 1, 2, 0. With 0 frames
        // the index never wraps, but the size check above keeps it from being used.
        frameIndex++;
        if (frameIndex == frameCount) {
            frameIndex = 0;
        }
    }

    /**
     * 开始播放
     */
    protected void startAnimation() {
        // The first frame is drawn at once because interval emits its first tick only after
        // ANIM_TIME.
        frameIndex = 0;
        nextFrame();
        findViewById(R.id.iv_loading).setVisibility(View.VISIBLE);
        // Observable.interval ticks on a background scheduler, so observeOn moves each tick to the
        // main thread before setImageBitmap runs.
        Observable.interval(ANIM_TIME, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Kept so cancel can stop the ticks.
                        frameTimer = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        nextFrame();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 停止播放
     */
    public void cancel() {
        // Disposes only a live timer; clearing the field lets repeated calls do nothing.
        if (ObjectUtils.isNotNull(frameTimer) && !frameTimer.isDisposed()) {
            frameTimer.dispose();
        }
        frameTimer = null;
    }

    /**
     * OnResume
     */
    @Override
    public void onResume() {
        super.onResume();
        // Restarts only if initLoading has not already started it and iv_loading is still visible,
        // meaning the page was paused mid-load before hideLoading or resetLoading hid it.
        if (ObjectUtils.isNotNull(findViewById(R.id.iv_loading)) && !isLoading &&
                findViewById(R.id.iv_loading).getVisibility() == View.VISIBLE) {
            frameIndex = 0;
            startAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so the next onResume passes its isLoading check and restarts the timer.
        isLoading = false;
        cancel();
    }

    @Override
    protected void onFragmentDestroy() {
        super.onFragmentDestroy();
    }

    protected void showCompleteLayout() {
        findViewById(R.id.ll_loading_complete).setVisibility(View.VISIBLE);
    }

    protected void hideCompleteLayout() {
        findViewById(R.id.ll_loading_complete).setVisibility(View.GONE);
    }

    /**
     * Resolves the string resource and hands it to showCompleteText.
     */
    protected void showCompleteTextRes(@StringRes int tipRes) {
        showCompleteText(getString(tipRes));
    }

    protected void showCompleteText(String tip) {
        findViewById(R.id.tv_loading_complete).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_loading_complete)).setText(tip);
    }

    protected void hideCompleteText() {
        findViewById(R.id.tv_loading_complete).setVisibility(View.GONE);
    }

    protected void showCompleteSpan(SpannableString spannableString) {
        findViewById(R.id.tv_loading_complete).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_loading_complete)).setText(spannableString);
    }


    protected void showCompleteButtonRes(@StringRes int tipRes) {
        showCompleteButton(getString(tipRes));
    }

    /**
     * The listener is set again on each call; clicks go to onCompleteButtonClick.
     */
    protected void showCompleteButton(String tip) {
        ((Button) findViewById(R.id.btn_loading_complete)).setText(tip);
        findViewById(R.id.btn_loading_complete).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_loading_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCompleteButtonClick(v);
            }
        });
    }

    protected void hideCompleteButton() {
        findViewById(R.id.btn_loading_complete).setVisibility(View.GONE);
    }

    protected void showTipRes(@StringRes int tipRes) {
        showTip(getString(tipRes));
    }

    protected void showTip(String tip) {
        findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_tip)).setText(tip);
    }

    protected void showCompleteIcon(@DrawableRes int iconRes) {
        findViewById(R.id.iv_loading_complete).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_loading_complete).setBackgroundResource(iconRes);
    }

    protected void hideCompleteIcon() {
        findViewById(R.id.iv_loading_complete).setVisibility(View.GONE);
    }


    protected void onCompleteButtonClick(View v) {

    }

    /**
     * Shows rl_two and routes its two buttons to onOptionLeftClick and onOptionRightClick.
     */
    protected void showOptions() {
        findViewById(R.id.rl_two).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_apple_logistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionLeftClick(v);
            }
        });
        findViewById(R.id.btn_dollar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionRightClick(v);
            }
        });
    }

    protected void showOnClickButtonRes(@StringRes int tipRes) {
        showOnClickButton(getString(tipRes));
    }

    /**
     * Shares btn_onclick with showLinkButton; the text is set before the container is shown.
     */
    protected void showOnClickButton(String tipRes) {
        ((Button) findViewById(R.id.btn_onclick)).setText(tipRes);
        findViewById(R.id.ll_onclick).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_onclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOnClickButtonClick(v);
            }
        });
    }

    protected void showLinkButtonRes(@StringRes int tipRes) {
        showLinkButton(getString(tipRes));
    }

    /**
     * Restyles btn_onclick with a white background and the record_name colour and shows
     * vw_onclick_link; showOnClickButton never resets these styles, so they stay on later calls.
     */
    protected void showLinkButton(String tipRes) {
        findViewById(R.id.vw_onclick_link).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.btn_onclick)).setText(tipRes);
        findViewById(R.id.ll_onclick).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_onclick).setBackgroundColor(Color.WHITE);
        ((Button) findViewById(R.id.btn_onclick)).setTextColor(getResources().getColor(R.color
                .record_name));
        findViewById(R.id.btn_onclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOnClickButtonClick(v);
            }
        });
    }

    /**
     * Sets the text from a resource; showYesApplyButton below keeps the text already in the
     * layout.
     */
    protected void showYesApply(@StringRes int tipRes) {
        findViewById(R.id.rl_three).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_yes_apply)).setText(tipRes);
        findViewById(R.id.tv_yes_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onYesApplyClick(v);
            }
        });
    }

    protected void showYesApplyButton() {
        findViewById(R.id.rl_three).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_yes_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onYesApplyClick(v);
            }
        });
    }

    protected void showDollarText(String tipRes) {
        ((TextView) findViewById(R.id.tv_dollar)).setText(tipRes);
    }

    /**
     * The selected_doll string is formatted with count and then parsed as HTML, so markup in the
     * resource styles the result.
     */
    protected void showSelectedDoll(int count) {
        ((TextView) findViewById(R.id.tv_dollar)).setTextColor(getResources().getColor(R.color
                .record_coin));
        ((TextView) findViewById(R.id.tv_dollar)).setText(Html.fromHtml(getContext().getString(R
                .string.selected_doll, count)));
    }

    protected void hideOnClickButton() {
        findViewById(R.id.ll_onclick).setVisibility(View.GONE);
    }

    protected void onYesApplyClick(View v) {

    }

    protected void onOnClickButtonClick(View v) {
    }

    protected void onOptionLeftClick(View v) {
    }

    protected void onOptionRightClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears only the fragment's copy of the frames.
        if (ObjectUtils.isNotNull(frames)) {
            frames.clear();
            frames = null;
        }
    }

    protected void hideRightButton() {
        findViewById(R.id.ib_right).setVisibility(View.GONE);
    }

    protected void showRightButton() {
        findViewById(R.id.ib_right).setVisibility(View.VISIBLE);
    }

    /**
     * Sets the icon and routes clicks to onRightButtonClick.
     */
    protected void showRightIcon(@DrawableRes int iconRes) {
        findViewById(R.id.ib_right).setVisibility(View.VISIBLE);
        ((ImageButton) findViewById(R.id.ib_right)).setImageResource(iconRes);
        findViewById(R.id.ib_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick(v);
            }
        });
    }

    protected void onRightButtonClick(View v) {

    }

    protected void showTitleRes(@StringRes int titleRes) {
        showTitle(getString(titleRes));
    }

    protected void showTitle(String title) {
        findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * Same effect as hideCompleteLayout.
     */
    protected void hideLoadingCompleteLayout() {
        findViewById(R.id.ll_loading_complete).setVisibility(View.GONE);
    }

    protected void showGameBgBottom() {
        findViewById(R.id.iv_game_bg_bottom).setVisibility(View.VISIBLE);
    }

    /**
     * ImageLoader fetches url into iv_user_icon after rl_user_bg is made visible.
     */
    protected void showUserIcon(String url) {
        findViewById(R.id.rl_user_bg).setVisibility(View.VISIBLE);
        ImageLoader.loadImage(getActivity(), url, (ImageView) findViewById(R.id.iv_user_icon));
    }

    protected void showUserName(String name) {
        findViewById(R.id.iv_user_name).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.iv_user_name)).setText(name);
    }

    /**
     * Shows the counter text and routes taps on the whole fl_game_money frame to onGameMoneyClick.
     */
    protected void showGameMoney(String count) {
        findViewById(R.id.fl_game_money).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_game_money)).setText(count);
        findViewById(R.id.fl_game_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGameMoneyClick(v);
            }
        });
    }

    protected void onGameMoneyClick(View v) {

    }

    /**
     * Same pattern as showGameMoney, for the coin counter and onGameCoinClick.
     */
    protected void showGameCoin(String count) {
        findViewById(R.id.fl_game_coin).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_game_coin)).setText(count);
        findViewById(R.id.fl_game_coin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGameCoinClick(v);
            }
        });
    }

    protected void onGameCoinClick(View v) {

    }

    /**
     * bgColor is a drawable resource id, while leftColor and rightColor are colour values, not
     * resource ids.
     */
    protected void showSelectColors(@DrawableRes int bgColor, int leftColor, int rightColor) {
        findViewById(R.id.ll_select).setBackgroundResource(bgColor);
        ((TextView) findViewById(R.id.tv_select_left)).setTextColor(leftColor);
        ((TextView) findViewById(R.id.tv_select_right)).setTextColor(rightColor);
    }

    /**
     * Also shows ll_select, sets both labels from string resources and routes their clicks to
     * onSelectLeftClick and onSelectRightClick.
     */
    protected void showSelect2(@DrawableRes int bgColor, int leftColor, @StringRes int
            leftTextRes, int rightColor, @StringRes int rightTextRes) {
        findViewById(R.id.ll_select).setBackgroundResource(bgColor);
        findViewById(R.id.ll_select).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_select_left)).setTextColor(leftColor);
        ((TextView) findViewById(R.id.tv_select_left)).setText(leftTextRes);
        ((TextView) findViewById(R.id.tv_select_right)).setTextColor(rightColor);
        ((TextView) findViewById(R.id.tv_select_right)).setText(rightTextRes);
        findViewById(R.id.tv_select_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectLeftClick(v);
            }
        });
        findViewById(R.id.tv_select_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectRightClick(v);
            }
        });
    }

    protected void onSelectLeftClick(View v) {

    }

    protected void onSelectRightClick(View v) {

    }
}
