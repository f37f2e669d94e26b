/*
 * Mirrors AppBaseCompatActivity for BaseWebViewActivity subclasses: both SDKs are fed on resume
 * and pause, and GameBehaviorApi gets entry and exit reports when shouldReportPage is true and
 * position passes ObjectUtils.isValid. subscribeRxBus delivers BaseEvent posts to onEvent on the
 * main thread until onDestroy disposes the subscription.
 */
package com.alreza.basics.ui;

import com.core.lib.base.BaseWebViewActivity;
import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.base.mvp.BaseView;
import com.core.lib.util.ObjectUtils;
import com.alreza.app.GameBehaviorApi;
import com.alreza.basics.dialog.BaseEvent;
import com.kw.rxbus.RxBus;
import com.tencent.wxop.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class AppWebViewActivity<V extends BaseView, P extends BasePresenter2> extends BaseWebViewActivity<V, P> {

    private int pageId;
    private int pageSource;
    /**
     * Starts at 0, and both behavior reports are skipped while ObjectUtils.isValid rejects it.
     */
    private int position;

    // rx bus
    private Disposable busSubscription;

    /**
     * Returning false skips both SDKs in onResume and onPause.
     */
    protected boolean shouldTrackStats() {
        return true;
    }

    protected boolean shouldReportPage() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (shouldTrackStats()) {
            StatService.onResume(this);
            StatService.trackBeginPage(this, getPackageName());
            MobclickAgent.onResume(this);
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }

        if (shouldReportPage() && ObjectUtils.isValid(position)) {
            GameBehaviorApi.reportBehavior(pageId, position);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (shouldTrackStats()) {
            StatService.onPause(this);
            StatService.trackEndPage(this, getPackageName());
            MobclickAgent.onPause(this);
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }

        if (shouldReportPage() && ObjectUtils.isValid(position)) {
            GameBehaviorApi.reportBehaviorEnd(pageSource, pageId, position);
        }
    }

    /**
     * Only stores the ids; nothing is reported until the next onResume or onPause.
     */
    protected void setPageIds(int pageId, int pageSource) {
        this.pageId = pageId;
        this.pageSource = pageSource;
    }

    /**
     * Must be called by the subclass; onDestroy disposes only the subscription stored by the
     * latest call.
     */
    protected void subscribeRxBus() {
        busSubscription = RxBus.getInstance().register(BaseEvent.class, AndroidSchedulers.mainThread(), new Consumer(){
            public void handleEvent(BaseEvent baseEvent) throws Exception {
                onEvent(baseEvent);
            }

            @Override
            public void accept(Object o) throws Exception {
                handleEvent((BaseEvent)o);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposes directly, before super.onDestroy, and skips a subscription that is already
        // disposed.
        if (busSubscription != null && !busSubscription.isDisposed()) {
            busSubscription.dispose();
        }
        super.onDestroy();
    }

    protected void onEvent(BaseEvent event) {

    }
}
