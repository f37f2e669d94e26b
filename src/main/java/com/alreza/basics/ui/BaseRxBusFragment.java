/*
 * Base MVP fragment that reports page start and end to the MobclickAgent analytics SDK while
 * resumed, and that can listen for BaseEvent posts on the RxBus. A subclass opts in by calling
 * subscribeBusEvents and overriding onBusEvent, which runs on the main thread. The subscription is
 * released in onDestroy. switchFragment keeps one visible child fragment in a container, hiding
 * the previous one rather than removing it.
 */
package com.alreza.basics.ui;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.core.lib.base.BaseMvpFragment;
import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.base.mvp.BaseView;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.dialog.BaseEvent;
import com.kw.rxbus.RxBus;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * <pre>
 *     desc   : 事件监听的基类
 * </pre>
 */
public abstract class BaseRxBusFragment<V extends BaseView, P extends BasePresenter2>
        extends BaseMvpFragment<V, P> implements BaseView {

    private Disposable busSubscription;
    private Fragment currentFragment;

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the runtime subclass's simple name, so each subclass is tracked
        // separately. Return false from isPageTrackingEnabled to skip tracking.
        if (isPageTrackingEnabled()) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPageTrackingEnabled()) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }

    protected boolean isPageTrackingEnabled() {
        return true;
    }

    /**
     * 注册事件
     */
    protected void subscribeBusEvents() {
        // Each call overwrites busSubscription, and onDestroy unregisters only the subscription
        // held in that field, so call this once per fragment.
        busSubscription = RxBus.getInstance().register(BaseEvent.class, AndroidSchedulers.mainThread(), new Consumer<BaseEvent>() {
            @Override
            public void accept(BaseEvent event) throws Exception {
                onBusEvent(event);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ObjectUtils.nonNull(busSubscription)) {
            RxBus.getInstance().unregister(busSubscription);
        }
    }

    protected void onBusEvent(BaseEvent event) {

    }

    protected final void switchFragment(@IdRes int containerViewId, Fragment target) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The first call only adds the target. Later calls hide the current child and then either
        // add the target or, if it is already added, just show it, so each child keeps its state.
        // Example: switching to A adds A; switching to B hides A and adds B; switching back to A
        // hides B and shows A.
        if (ObjectUtils.isNull(currentFragment)) {
            transaction.add(containerViewId, target).commit();
        } else if (!target.isAdded()) {
            transaction.hide(currentFragment).add(containerViewId, target).commit();
        } else {
            transaction.hide(currentFragment).show(target).commit();
        }
        currentFragment = target;
    }
}
