// Stand-in for kw RxBus (com.kw.rxbus), not served by the registry: the members this app calls, on RxJava 2.
package com.kw.rxbus;

import android.util.Log;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Process-wide event bus. post may be called from any thread; each subscriber receives the events
 * of its type on the scheduler it registered with.
 */
public class RxBus {

    private static final String TAG = "RxBus";
    private static volatile RxBus instance;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * Sends an event to every subscriber registered for its type (or a supertype).
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Subscribes to events of eventType. An exception thrown by onNext is logged and ends this
     * subscription.
     */
    public <T> Disposable register(Class<T> eventType, Scheduler scheduler, Consumer<T> onNext) {
        return bus.ofType(eventType).observeOn(scheduler).subscribe(onNext, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.e(TAG, "subscriber failed", throwable);
            }
        });
    }

    public void unregister(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
