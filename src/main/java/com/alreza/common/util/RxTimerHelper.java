package com.alreza.common.util;


import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import com.core.lib.util.ObjectUtils;

public class RxTimerHelper {
    private static Disposable timerDisposable;

    public static void startMainTimer(long delay, final IRxNext listener) {
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private Disposable self;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        self = d;
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long value) {
                        if (ObjectUtils.isNotNull(listener)) {
                            listener.onTick(value);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        RxTimerHelper.cancelTimer();
                    }

                    @Override
                    public void onComplete() {
                        if (timerDisposable == self) {
                            RxTimerHelper.cancelTimer();
                        }
                        if (ObjectUtils.isNotNull(listener)) {
                            listener.onComplete();
                        }
                    }
                });
    }

    public static void startMainTimerQuiet(long time, final IRxNext listener) {
        Observable.interval(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        RxTimerHelper.cancelTimer();
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long value) {
                        if (ObjectUtils.isNotNull(listener)) {
                            listener.onTick(value);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (ObjectUtils.isNotNull(listener)) {
                            listener.onComplete();
                        }
                    }
                });
    }

    public static void countDownNewThread(long time, final IRxNext listener) {
        Observable.interval(time, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        RxTimerHelper.cancelTimer();
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long value) {
                        if (ObjectUtils.isNotNull(listener)) {
                            listener.onTick(value);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        if (ObjectUtils.isNotNull(listener)) {
                            listener.onComplete();
                        }
                    }
                });
    }

    public static void cancelTimer() {
        if (ObjectUtils.isNotNull(timerDisposable) && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = null;
    }

    public interface IRxNext {
        void onTick(long number);

        void onComplete();
    }
}
