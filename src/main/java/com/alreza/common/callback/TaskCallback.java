package com.alreza.common.callback;

import com.alreza.common.util.RxStreamHelper;

import org.reactivestreams.Subscription;

/**
 * Work handed to RxStreamHelper.subscribeWithCallback. subscribe runs on an io thread; the items it
 * emits reach onNext, and its completion reaches onComplete, on the main thread. Subclasses
 * override subscribe and only the hooks they need.
 */
public abstract class TaskCallback<T> implements RxStreamHelper.RxHandlerInterface<T> {

    /**
     * Called on the main thread once subscribe has completed its emitter. Does nothing by default.
     */
    @Override
    public void onComplete() {
    }

    /**
     * Called on the main thread when subscribe throws. Does nothing by default.
     */
    @Override
    public void onError(Throwable t) {
    }

    /**
     * Called on the main thread for each item subscribe emits. Does nothing by default.
     */
    @Override
    public void onNext(T t) {
    }

    /**
     * Asks for every item, so each one emitted reaches onNext.
     */
    @Override
    public void onSubscribe(Subscription s) {
        s.request(Long.MAX_VALUE);
    }
}
