package com.alreza.common.helper;

import com.core.lib.helper.Helper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxCountDown {
    private static Disposable timerDisposable;

    public static void oneCountDown(long delay, final IRxNext listener) {
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long value) {
                        if (Helper.isNotNull(listener)) {
                            listener.doNext(value);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        RxCountDown.cancel();
                    }

                    @Override
                    public void onComplete() {
                        RxCountDown.cancel();
                        if (Helper.isNotNull(listener)) {
                            listener.onComplete();
                        }
                    }
                });
    }

    public static void countDown(long time, final IRxNext listener) {
        Observable.interval(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long value) {
                        if (Helper.isNotNull(listener)) {
                            listener.doNext(value);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (Helper.isNotNull(listener)) {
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
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long value) {
                        if (Helper.isNotNull(listener)) {
                            listener.doNext(value);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        if (Helper.isNotNull(listener)) {
                            listener.onComplete();
                        }
                    }
                });
    }

    public static void cancel() {
        if (Helper.isNotNull(timerDisposable) && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = null;
    }

    public interface IRxNext {
        void doNext(long number);

        void onComplete();
    }
}
