/*
 * Base fragment for web-style pages that reports page visits to two analytics libraries and can
 * track user behaviour for one item. onResume starts page tracking in StatService and
 * MobclickAgent while isStatEnabled returns true, and starts behaviour tracking with behaviorType
 * and tid while isBehaviorEnabled returns true; onPause ends both under the same checks.
 * setBehaviorParams and setTid must run before the fragment resumes for their values to be
 * reported. registerBus forwards BaseEvent objects to onBusEvent until onDestroy disposes the
 * subscription.
 */
package com.alreza.basics.ui;

import com.core.lib.base.BaseFragment;
import com.core.lib.util.ObjectUtils;
import com.alreza.app.AppUserBehavior;
import com.alreza.basics.dialog.BaseEvent;
import com.kw.rxbus.RxBus;
import com.tencent.wxop.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 通用WEB型Fragment
 */
public abstract class AppWebViewFragment extends BaseFragment {

    /**
     * Set only through setBehaviorParams; 0 until then.
     */
    private int behaviorSource;
    private int behaviorType;
    /**
     * Behavior tracking runs only when tid passes ObjectUtils.isNotEmpty.
     */
    private int tid;

    /**
     * Read on every resume and pause, so changing it between them makes the end report a different
     * tid from the start.
     */
    public void setTid(int tid) {
        this.tid = tid;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatEnabled()) {
            StatService.onResume(getActivity());
            // StatService pages are keyed by the package name, while MobclickAgent below uses the
            // class name.
            StatService.trackBeginPage(getActivity(), getActivity().getPackageName());
            MobclickAgent.onResume(getActivity());
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
        // onPause repeats this exact check, so each started behaviour gets its end call.
        if (isBehaviorEnabled() && ObjectUtils.isNotEmpty(tid)) {
            AppUserBehavior.startBehavior(behaviorType, tid);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isStatEnabled()) {
            StatService.onPause(getActivity());
            StatService.trackEndPage(getActivity(), getActivity().getPackageName());
            MobclickAgent.onPause(getActivity());
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
        if (isBehaviorEnabled() && ObjectUtils.isNotEmpty(tid)) {
            // Only the end call receives behaviorSource.
            AppUserBehavior.endBehavior(behaviorSource, behaviorType, tid);
        }
    }

    /**
     * The argument order is type, then source, the reverse of the endBehavior parameter order.
     */
    protected void setBehaviorParams(int type, int source) {
        this.behaviorType = type;
        this.behaviorSource = source;
    }

    /**
     * Defaults to off; subclasses return true to enable the behaviour calls.
     */
    protected boolean isBehaviorEnabled() {
        return false;
    }

    protected void registerBus() {
        busSubscription = RxBus.getInstance()
                .register(BaseEvent.class, AndroidSchedulers.mainThread(), new Consumer<BaseEvent>() {
                    @Override
                    public void accept(BaseEvent baseJson) throws Exception {
                        onBusEvent(baseJson);
                    }
                });
    }


    protected void onBusEvent(BaseEvent busEvent) {

    }

    @Override
    public void onDestroy() {
        // Disposes only a live subscription, and clearing the field makes a second onDestroy do
        // nothing.
        if (busSubscription != null && !busSubscription.isDisposed()) {
            busSubscription.dispose();
        }
        busSubscription = null;
        super.onDestroy();
    }

    protected boolean isStatEnabled() {
        return true;
    }

    private Disposable busSubscription;

}
