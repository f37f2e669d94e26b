/*
 * Base fragment that reports page visibility to two analytics SDKs. When a subclass enables it, it
 * also sends start and end behaviour reports for a stat id through GameBehaviorApi. Each start
 * call in onResume is paired with an end call in onPause, so the two hooks must stay symmetric. It
 * can also subscribe to BaseEvent on the RxBus, delivering on the main thread to onEvent, with the
 * subscription released in onDestroy.
 */
package com.alreza.basics.ui;

import com.core.lib.base.BaseFragment;
import com.core.lib.util.ObjectUtils;
import com.alreza.app.GameBehaviorApi;
import com.alreza.basics.dialog.BaseEvent;
import com.kw.rxbus.RxBus;
import com.tencent.wxop.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * <pre>
 *     desc   :  数据统计的基类
 * </pre>
 */
public abstract class BaseStatFragment extends BaseFragment {

    /**
     * statId, statFrom and statTo are all 0 until setStatId and setStatSource are called. They
     * must be set before onResume for the first report to carry them.
     */
    private int statId;
    private int statFrom;
    private int statTo;
    private Disposable rxSubscription;

    public void setStatId(int statId) {
        this.statId = statId;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPageTrackingEnabled()) {
            StatService.onResume(getActivity());
            StatService.trackBeginPage(getActivity(), getActivity().getPackageName());
            MobclickAgent.onResume(getActivity());
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        }
        // A report goes out only when a subclass returns true from isReportEnabled, which is false
        // by default, and statId passes ObjectUtils.isValid.
        if (isReportEnabled() && ObjectUtils.isValid(statId)) {
            GameBehaviorApi.reportBehavior(statFrom, statId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPageTrackingEnabled()) {
            StatService.onPause(getActivity());
            StatService.trackEndPage(getActivity(), getActivity().getPackageName());
            MobclickAgent.onPause(getActivity());
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }
        if (isReportEnabled() && ObjectUtils.isValid(statId)) {
            // The end report sends statTo as well as statFrom, whereas the start report sends only
            // statFrom.
            GameBehaviorApi.reportBehaviorEnd(statTo, statFrom, statId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ObjectUtils.nonNull(rxSubscription)) {
            RxBus.getInstance().unregister(rxSubscription);
        }
    }

    protected boolean isPageTrackingEnabled() {
        return true;
    }

    protected boolean isReportEnabled() {
        return false;
    }

    protected void setStatSource(int statFrom, int statTo) {
        this.statFrom = statFrom;
        this.statTo = statTo;
    }

    protected void subscribeEvents() {
        rxSubscription = RxBus.getInstance().register(BaseEvent.class, AndroidSchedulers.mainThread(), new Consumer<BaseEvent>() {
            @Override
            public void accept(BaseEvent event) throws Exception {
                onEvent(event);
            }
        });
    }

    protected void onEvent(BaseEvent event) {

    }
}
