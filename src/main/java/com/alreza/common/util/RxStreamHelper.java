package com.alreza.common.util;


import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import com.core.lib.util.ObjectUtils;

public class RxStreamHelper<T> {


    public void subscribeWithCallback(RxHandlerInterface rxHandlerInterface) {

        Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<T> e) throws Exception {
                if (ObjectUtils.isNotNull(rxHandlerInterface)) {
                    rxHandlerInterface.subscribe(e);
                }
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        if (ObjectUtils.isNotNull(rxHandlerInterface)) {
                            rxHandlerInterface.onSubscribe(s);
                        }
                    }

                    @Override
                    public void onNext(T t) {
                        if (ObjectUtils.isNotNull(rxHandlerInterface)) {
                            rxHandlerInterface.onNext(t);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (ObjectUtils.isNotNull(rxHandlerInterface)) {
                            rxHandlerInterface.onError(t);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (ObjectUtils.isNotNull(rxHandlerInterface)) {
                            rxHandlerInterface.onComplete();
                        }
                    }

                });
    }


    public interface RxHandlerInterface<T> {
        void subscribe(FlowableEmitter<T> t) throws Exception;

        void onComplete();

        void onError(Throwable t);

        void onNext(T t);

        void onSubscribe(Subscription s);
    }
}
