/*
 * Delivers timer ticks to a TimeoutListener on the given looper, either once or repeatedly, by
 * posting delayed TICK_WHAT messages to itself. Each schedule call first cancels pending ticks,
 * and in repeating mode every handled tick posts the next one.
 */
package com.alreza.common.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TimerHandler extends Handler {
    public static final int TICK_WHAT = 0;

    private TimeoutListener callback;
    private boolean stopped;
    private boolean repeating;
    /**
     * Gap between repeating ticks; the one-shot path uses its own parameter and leaves this field
     * unchanged.
     */
    private long delayMillis;


    public TimerHandler(Looper looper, TimeoutListener callback) {
        super(looper);
        this.callback = callback;
        stopped = true;
        repeating = false;
    }

    public void cancel() {
        while (hasMessages(TICK_WHAT)) {
            removeMessages(TICK_WHAT);
        }
        repeating = false;
        stopped = true;
    }

    public void scheduleOnce(long delayMillis) {
        cancel();
        stopped = false;
        repeating = false;
        sendEmptyMessageDelayed(TICK_WHAT, delayMillis);
    }

    public void scheduleRepeating(long firstDelayMillis, long repeatDelayMillis) {
        cancel();
        stopped = false;
        delayMillis = repeatDelayMillis;
        repeating = true;
        sendEmptyMessageDelayed(TICK_WHAT, firstDelayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.onTick();
        }
        if (repeating) {
            // The next delay counts from the end of the callback, so scheduleRepeating(500, 1000)
            // ticks at about 500, 1500 and 2500 ms, plus callback time.
            sendEmptyMessageDelayed(TICK_WHAT, delayMillis);
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public interface TimeoutListener {
        void onTick();
    }
}
