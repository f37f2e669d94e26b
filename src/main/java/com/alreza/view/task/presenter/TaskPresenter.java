/*
 * Loads everything the task screen shows in one pass: four token-authenticated POSTs fetch the
 * account, coin summary, task list and cash-top ranking, and RxJava zip waits until each has
 * produced one value. Every source answers with an empty bean on failure or empty data, so one
 * failing request does not hold back the others. The zipper hands the results to the view and
 * yields 0, which the subscriber passes to showResult; a stream error gives showResult(1). release
 * disposes that subscription, while reportThirdAd separately posts the pending third-party ad
 * result held in TaskUtils and clears it on success.
 */
package com.alreza.view.task.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.TimeUtils;
import com.alreza.app.AppSettings;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.Crypto;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.AccountBean;
import com.alreza.bean.resp.CoinSummary;
import com.alreza.bean.resp.RemarkListBean;
import com.alreza.bean.resp.TaskGroupListBean;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.common.util.TaskUtils;
import com.alreza.view.task.contract.TaskView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Typed on TaskView so getView() returns the screen or null once it is gone; every view call in
 * this class checks for null first.
 */
public class TaskPresenter extends BasePresenter<TaskView> {
    /**
     * Subscription of the most recent loadData call; release disposes it.
     */
    private Disposable disposable;

    /**
     * The four requests are issued when the zipped stream is subscribed on the io scheduler, and
     * nothing reaches the view until all four sources have emitted.
     */
    public void loadData() {
        // zip pairs the first value of each source; none of them calls onComplete, so after that
        // one result the subscription stays open until release disposes it.
        disposable = Observable.zip(
                Observable.create(new ObservableOnSubscribe<AccountBean>() {
                            @Override
                            public void subscribe(@NonNull final ObservableEmitter<AccountBean> emitter) {
                                String apiUrl = "https://api.service.example/api/User/Info";
                                HttpClient.postJsonWithUserToken(apiUrl, "", new ApiCallback(new ApiCallback.Listener() {
                                    @Override
                                    public void onFailure(final int errorCode, final String errorMessage) {
                                        // A failed request still emits an empty AccountBean so zip
                                        // is not left waiting on this source.
                                        if (emitter != null)
                                            emitter.onNext(new AccountBean());
                                    }

                                    @Override
                                    public void onSuccess2(final HttpResponse response) {

                                        if (emitter != null) {
                                            // Only a non-empty data payload is parsed; the account
                                            // is cached in AppSettings before it is emitted, and
                                            // the bind screen later reads and updates that same
                                            // cached bean.
                                            if (ObjectUtils.isNotEmpty(response.getData())) {
                                                AccountBean accountBean = JSON.parseObject(response.getData(), AccountBean.class);
                                                AppSettings.setTaskUserData(accountBean);
                                                emitter.onNext(accountBean);
                                            } else {
                                                emitter.onNext(new AccountBean());
                                            }

                                        }
                                    }
                                }));
                            }
                        }),
                Observable.create(new ObservableOnSubscribe<CoinSummary>() {
                    @Override
                    public void subscribe(@NonNull final ObservableEmitter<CoinSummary> emitter) {
                        String apiUrl = "https://api.service.example/api/User/Coin";
                        HttpClient.postJsonWithUserToken(apiUrl, "", new ApiCallback(new ApiCallback.Listener() {
                            @Override
                            public void onFailure(final int errorCode, final String errorMessage) {
                                if (emitter != null)
                                    emitter.onNext(new CoinSummary());
                            }

                            @Override
                            public void onSuccess2(final com.alreza.basics.net.HttpResponse response) {
                                if (emitter != null) {
                                    if (ObjectUtils.isNotEmpty(response.getData())) {
                                        CoinSummary coinSummary = JSON.parseObject(response.getData(), CoinSummary.class);
                                        // Cached before emitting because showCoin takes no
                                        // argument, so the coin bean itself is not passed to the
                                        // view.
                                        AppSettings.setUserCoinData(coinSummary);
                                        emitter.onNext(coinSummary);
                                    } else {
                                        emitter.onNext(new CoinSummary());
                                    }
                                }
                            }
                        }));
                    }
                }),

                Observable.create(new ObservableOnSubscribe<TaskGroupListBean>() {
                    @Override
                    public void subscribe(@NonNull final ObservableEmitter<TaskGroupListBean> emitter) {
                        // Without task token data there is no proid to send, so an empty list is
                        // emitted at once and no request is made.
                        if (AppSettings.getTaskTokenData() == null) {
                            emitter.onNext(new TaskGroupListBean());
                        } else {
                            Map<String, Object> params = new HashMap<>();
                            // proid comes from the cached token data, and audit is always sent as
                            // false.
                            params.put("proid", AppSettings.getTaskTokenData().getProid());
                            params.put("audit", false);
                            String json = JSON.toJSONString(params);
                            String url = "https://api.service.example/api/Task/List";
                            HttpClient.postJsonWithUserToken(url, json, new ApiCallback(new ApiCallback.Listener() {
                                @Override
                                public void onFailure(final int errorCode, final String errorMessage) {
                                    if (emitter != null) {
                                        emitter.onNext(new TaskGroupListBean());
                                    }
                                }

                                @Override
                                public void onSuccess2(final HttpResponse response) {
                                    if (emitter != null) {
                                        if (ObjectUtils.isNotEmpty(response.getData())) {
                                            TaskGroupListBean taskGroupListBean = JSON.parseObject(response.getData(), TaskGroupListBean.class);
                                            emitter.onNext(taskGroupListBean);
                                        } else {
                                            emitter.onNext(new TaskGroupListBean());
                                        }
                                    }
                                }
                            }));
                        }
                    }
                }),
                Observable.create(new ObservableOnSubscribe<RemarkListBean>() {
                    @Override
                    public void subscribe(@NonNull final ObservableEmitter<RemarkListBean> emitter) {
                        // Posts an empty body like the account and coin sources; the parsed list
                        // is later handed to showCashTop.
                        String url = "https://api.service.example/api/User/CashTop";
                        HttpClient.postJsonWithUserToken(url, "", new ApiCallback(new ApiCallback.Listener() {
                            @Override
                            public void onFailure(final int errorCode, final String errorMessage) {
                                if (emitter != null)
                                    emitter.onNext(new RemarkListBean());
                            }

                            @Override
                            public void onSuccess2(final HttpResponse response) {
                                if (emitter != null) {
                                    if (ObjectUtils.isNotEmpty(response.getData())) {
                                        RemarkListBean listBean = JSON.parseObject(response.getData(), RemarkListBean.class);
                                        emitter.onNext(listBean);
                                    } else {
                                        emitter.onNext(new RemarkListBean());
                                    }
                                }
                            }
                        }));
                    }
                }),
                new Function4<AccountBean, CoinSummary, TaskGroupListBean, RemarkListBean, Integer>() {
                    // Runs once all four sources have emitted. It sits before observeOn, so these
                    // view calls run on whichever thread delivers the last of the four values, not
                    // necessarily the main thread.
                    @Override
                    public Integer apply(AccountBean o, CoinSummary coinSummary, TaskGroupListBean taskGroupListBean, RemarkListBean remarkListBean) {
                        TaskView view = getView();
                        if (view != null) {
                            // showCoin and showUser receive no data; the coin and account beans
                            // were cached by their sources just before they emitted.
                            view.showCoin();
                            view.showUser();
                            view.showTaskList(taskGroupListBean);
                            view.showCashTop(remarkListBean);
                        }
                        // The constant 0 becomes the success code passed to showResult.
                        return 0;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    // Raw Consumer, so the zipped value arrives as Object and is cast back to the
                    // Integer returned above.
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        Integer data = (Integer) o;

                        TaskView view = getView();
                        if (view != null) {
                            view.showResult(data);
                        }
                    }
                }, new Consumer() {
                    // Any error in the stream arrives here and is reported to the view as result
                    // code 1.
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        Throwable error = (Throwable) o;
                        TaskView view = getView();
                        if (view != null) {
                            view.showResult(1);
                        }
                    }
                });

    }

    /**
     * Disposing stops delivery to the view; HTTP callbacks that fire afterwards emit into disposed
     * emitters, and those values are dropped.
     */
    public void release() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Does nothing unless TaskUtils.lastRid holds a pending rid.
     */
    public void reportThirdAd() {
        if (!TextUtils.isEmpty(TaskUtils.lastRid)) {

            Map<String, Object> params = new HashMap<>();
            params.put("rid", TaskUtils.lastRid);
            // q is built from the rid concatenated with the device id, e.g. rid "r1" and device id
            // "d9" give "r1d9", passed to Crypto.encryptDes with the current time as a string.
            String sign = TaskUtils.lastRid + DeviceIdHelper.getDeviceId();
            params.put("q", Crypto.encryptDes(sign, "" + TimeUtils.getCurrentTime()));
            String json = JSON.toJSONString(params);
            String url = "https://api.service.example/api/ThirdAd/ThirdResult";
            HttpClient.postJsonWithUserToken(url, json, new ApiCallback(new ApiCallback.Listener() {
                // Failure leaves lastRid and currentTid untouched, so a later call reports the
                // same rid again.
                @Override
                public void onFailure(int errorCode, String errorMessage) {
                }

                @Override
                public void onSuccess2(HttpResponse response) {

                    // Clearing the rid turns further calls into no-ops until a new rid is
                    // recorded; currentTid is reset to 0 with it.
                    TaskUtils.lastRid = "";
                    TaskUtils.currentTid = 0;
                    // Only a non-empty server message is shown.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        TaskView view = getView();
                        if (view != null) {
                            view.showMessage(response.getMessage());
                        }
                    }

                }
            }));
        }
    }
}
