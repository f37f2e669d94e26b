/*
 * Runs a non-cancelable three-second countdown and calls CountdownFinishListener when it reaches
 * zero. show() resets tickCount and calls startCountdown, which draws the first value at once and
 * posts tickRunnable. The runnable reposts itself every second on a Handler and calls refreshCount
 * each time. refreshCount draws COUNTDOWN_SECONDS minus tickCount on the top activity's UI thread
 * and advances tickCount. At zero it dismisses the dialog, which removes pending ticks, and then
 * notifies the listener.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.basics.dialog.SafeDialog;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ActivityStack;

public class CountdownDialog extends SafeDialog {
    private static final int COUNTDOWN_SECONDS = 3;
    private static final int TICK_MILLIS = 1000;
    private int tickCount = 0;
    private TextView countText;
    private Handler handler;

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // 刷新倒计时
            refreshCount();
            // 继续倒计时
            if (tickCount <= COUNTDOWN_SECONDS+1 && ObjectUtils.isNotNull(handler)) {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }

        void refreshCount() {
            CountdownDialog.this.refreshCount();
        }
    };

    /**
     * 倒计时结束
     */
    public interface CountdownFinishListener {
        void onFinished();
    }
    private CountdownFinishListener finishListener;

    public CountdownDialog(@NonNull Activity activity, CountdownFinishListener finishListener) {
        super(activity, R.style.Half_Progress_Dialog);
        this.finishListener = finishListener;
    }

    @Override
    public void show() {
        super.show();

        tickCount = 0;
        startCountdown();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (ObjectUtils.isNotNull(handler)) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    /**
     * 在UI线程刷新countText
     */
    private void refreshCount() {
        ActivityStack.getInstance().getTopActivity().runOnUiThread(new Runnable() {
            public void run() {
                int count = COUNTDOWN_SECONDS-tickCount;
                // A negative count, from a tick after zero, is shown as "0" and does not dismiss
                // or notify a second time.
                countText.setText(count >= 0 ? count+"" : "0");
                tickCount++;

                if (count == 0) {
                    dismiss();

                    if (ObjectUtils.isNotNull(finishListener)) {
                        finishListener.onFinished();
                    }
                }
            }
        });
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        refreshCount();

        if (ObjectUtils.isNull(handler)) {
            // The Handler is created lazily on the thread that first calls show() and is reused on
            // later shows.
            handler = new Handler();
        }
        handler.postDelayed(tickRunnable, TICK_MILLIS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_count_down);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        countText = (TextView) findViewById(R.id.tv_count_down);
    }
}
