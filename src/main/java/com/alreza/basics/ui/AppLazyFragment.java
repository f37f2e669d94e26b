/*
 * Adds page analytics, an event bus subscription and child fragment switching on top of the MVP
 * base fragment. onResume and onPause bracket each visit with MobclickAgent page start and end
 * calls, keyed by the simple class name, while isPageTracked returns true. registerBus subscribes
 * to BaseEvent on the main thread and forwards each event to onBusEvent; the Disposable is kept in
 * busSubscription and unregistered in onDestroy. switchFragment remembers the last shown child in
 * currentFragment, so each switch hides that child and shows or adds the new one.
 */
package com.alreza.basics.ui;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.core.lib.base.BaseMvpFragment;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.base.mvp.BaseView;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.dialog.BaseEvent;
import com.kw.rxbus.RxBus;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 通用懒加载Fragment
 */
public abstract class AppLazyFragment<V extends BaseView, P extends BasePresenter> extends BaseMvpFragment<V, P> implements BaseView {

    @Override
    public void onResume() {
        super.onResume();
        if (isPageTracked()) {
            // The simple class name is the page key, so the matching onPageEnd in onPause closes
            // the same page.
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPageTracked()) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }

    /**
     * Both onResume and onPause read this, so an override should return the same value in both, or
     * a start is left without an end.
     */
    protected boolean isPageTracked() {
        return true;
    }

    // 注册Bus事件
    protected void registerBus() {
        // This class never calls registerBus itself, so subclasses must call it before onBusEvent
        // receives anything.
        busSubscription = RxBus.getInstance()
                .register(BaseEvent.class, AndroidSchedulers.mainThread(), new Consumer<BaseEvent>() {
                    @Override
                    public void accept(BaseEvent baseJson) throws Exception {
                        // Delivery happens on the main thread, so onBusEvent may update views
                        // directly.
                        onBusEvent(baseJson);
                    }
                });
    }

    private Disposable busSubscription;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // busSubscription stays null when registerBus was never called.
        if (ObjectUtils.isNotNull(busSubscription)) {
            RxBus.getInstance().unregister(busSubscription);
        }
    }

    protected void onBusEvent(BaseEvent busEvent) {
    }

    private Fragment currentFragment;

    /**
     * 切换子页面
     *
     * @param containerId 容器ID
     * @param fragment    要显示的子页面
     */
    protected final void switchFragment(@IdRes int containerId, Fragment fragment) {
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        // On the first switch nothing is shown yet, so the child is only added.
        if (ObjectUtils.isNull(currentFragment)) {
            transaction.add(containerId, fragment).commit();
        } else {
            // Children added earlier stay attached but hidden, so switching back shows them with
            // their state instead of adding them again; for example A, then B, then A gives add A,
            // hide A plus add B, hide B plus show A.
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(containerId, fragment).commit();
            } else {
                transaction.hide(currentFragment).show(fragment).commit();
            }
        }
        currentFragment = fragment;
    }

}
