package com.alreza.common.callback;

import com.alreza.common.util.RxTimerHelper;

/**
 * Listener for RxTimerHelper timers; both hooks run on the main thread. Subclasses override only
 * the hooks they need.
 */
public abstract class TimerCallback implements RxTimerHelper.IRxNext {

    /**
     * Called for each tick with the tick number. Does nothing by default.
     */
    @Override
    public void onTick(long number) {
    }

    /**
     * Called when a one-shot timer has fired. Does nothing by default.
     */
    @Override
    public void onComplete() {
    }
}
