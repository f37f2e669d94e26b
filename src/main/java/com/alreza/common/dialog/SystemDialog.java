/*
 * Shows a non-cancelable ten-second countdown with a back button. CountdownListener.onFinished is
 * called when the count runs out or when back is tapped. show() resets the count and subscribes to
 * an RxJava interval that ticks once a second on the main thread. The subscription is kept in
 * timerDisposable, and cancelTimer disposes it; the click handler and the end of the countdown
 * both call cancelTimer.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.basics.dialog.SafeDialog;

import java.util.concurrent.TimeUnit;
import com.core.lib.util.ObjectUtils;

public class SystemDialog extends SafeDialog implements View.OnClickListener {
    private TextView countdownText;
    private io.reactivex.disposables.Disposable timerDisposable;
    private int remainingSeconds = 10; // 倒计时秒数

    private CountdownListener completeListener;

    public SystemDialog(@NonNull Activity activity) {
        super(activity, R.style.Progress_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_system);
        setCancelable(false);

        countdownText = (TextView) findViewById(R.id.tv_countdown);
        updateCountdown();

        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    /**
     * 更新倒计时显示
     */
    private void updateCountdown() {
        // Negative counts are ignored, so once the countdown passes zero the text keeps its last
        // value.
        if (ObjectUtils.isNotNull(countdownText) && remainingSeconds >= 0) {
            countdownText.setText(getContext().getString(R.string.game_back_title, remainingSeconds));
        }
    }

    @Override
    public void show() {
        remainingSeconds = 10;
        updateCountdown();
        // The subscription starts just before super.show(). The dialog first appears showing 10,
        // and the first tick arrives about one second later.
        io.reactivex.Observable.interval(1000L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull Object o) {
                onTick((Long)o);
            }

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {
                timerDisposable = d;
            }

            // Traced from 10: ticks one to nine show 9 down to 1. On the tenth tick the count is
            // 1, so onComplete stops the timer, sets 0 and calls the listener. The decrement that
            // follows leaves -1, which updateCountdown skips.
            public void onTick(@io.reactivex.annotations.NonNull Long l) {
                if (1 == remainingSeconds) {
                    // Called directly here, because an interval never completes on its own; this
                    // is the only path into onComplete.
                    onComplete();
                }

                remainingSeconds--;
                updateCountdown();
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                cancelTimer();
            }

            @Override
            public void onComplete() {
                cancelTimer();
                remainingSeconds = 0;

                if (null != completeListener) {
                    completeListener.onFinished();
                }
            }
        });

        super.show();
    }

    /**
     * 取消倒计时
     */
    public void cancelTimer() {
        if (ObjectUtils.isNotNull(timerDisposable) && !timerDisposable.isDisposed()){
            timerDisposable.dispose();
        }
        // Cleared so that a second call, or a call before show(), does nothing.
        timerDisposable = null;
    }

    @Override
    public void onClick(View v) {
        // Any click stops the timer and sets the count to zero, so no later tick can call the
        // listener a second time.
        dismiss();
        cancelTimer();
        remainingSeconds = 0;

        switch (v.getId()) {
            case R.id.tv_back:
                if (null != completeListener){
                    completeListener.onFinished();
                }
                break;
        }
    }

    public void setCompleteListener(CountdownListener completeListener) {
        this.completeListener = completeListener;
    }

    public interface CountdownListener {
        /**
         * 倒计时结束
         */
        void onFinished();
    }
}
