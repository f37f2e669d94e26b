/*
 * Feeds two analytics SDKs on each resume and pause and, for subclasses that opt in, reports page
 * entry and exit to GameBehaviorApi using the ids from setPageIds and setPosition. subscribeRxBus
 * routes BaseEvent posts to onEvent on the main thread until onDestroy. A cancelled
 * REQUEST_CODE_DIALOG result re-reads the saved update response and may show UpdateDialog.
 */
package com.alreza.basics.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.BaseCompatActivity;
import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.base.mvp.BaseView;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ActivityStack;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.app.GameBehaviorApi;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.VersionInfo;
import com.alreza.common.dialog.UpdateDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.kw.rxbus.RxBus;
import com.tencent.wxop.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zhy.m.permission.MPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class AppBaseCompatActivity<V extends BaseView, P extends BasePresenter2> extends BaseCompatActivity<V, P> {

    /**
     * A result with this request code and RESULT_CANCELED makes onActivityResult re-check the
     * saved update info.
     */
    public static final int REQUEST_CODE_DIALOG = 1010;
    public static final int TYPE_POPUP = 2;

    private int pageId;
    private int pageSource;
    /**
     * Stays -1 until setPosition is called, and is sent as is in both behavior reports.
     */
    private int position = -1;

    // rx bus
    private Disposable busSubscription;

    /**
     * Set when requestPermissionsIfNeeded issues a request and never cleared, so every later
     * permission result is also passed to MPermissions.
     */
    private boolean permissionRequested = false;

    protected int pageMode = AppSettings.getUserType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * Returning false skips both SDKs in onResume and in onPause, so the begin and end calls stay
     * paired.
     */
    protected boolean shouldTrackStats() {
        return true;
    }

    /**
     * A subclass returning true needs setPageIds called first, otherwise pageId and pageSource are
     * reported as 0.
     */
    protected boolean shouldReportPage() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (shouldTrackStats()) {
            StatService.onResume(this);
            // StatService keys the page by package name and MobclickAgent by simple class name;
            // onPause ends both with the same keys.
            StatService.trackBeginPage(this, getPackageName());
            MobclickAgent.onResume(this);
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }

        if (shouldReportPage()) {
            reportPage();
        }
    }

    /**
     * Public, so the page can be reported again outside onResume; it sends no pageSource, unlike
     * the end report in onPause.
     */
    public void reportPage() {
        GameBehaviorApi.reportBehavior(pageId, position);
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

        if (shouldReportPage()) {
            GameBehaviorApi.reportBehaviorEnd(pageSource, pageId, position);
        }
    }

    protected void setPageIds(int pageId, int pageSource) {
        this.pageId = pageId;
        this.pageSource = pageSource;
    }

    /**
     * Not called by this class; each call stores its subscription in busSubscription, and
     * onDestroy unregisters only the one stored there.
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
        super.onDestroy();
        if (ObjectUtils.isNotNull(busSubscription)) {
            RxBus.getInstance().unregister(busSubscription);
            busSubscription = null;
        }
    }

    protected void onEvent(BaseEvent event) {

    }

    protected void requestPermissionsIfNeeded(int requestCode, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When MPermissions reports that a rationale should be shown, no request is made here.
            if (!MPermissions.shouldShowRequestPermissionRationale(this, permission, requestCode)) {
                permissionRequested = true;
                MPermissions.requestPermissions(this, requestCode, permission);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (REQUEST_CODE_DIALOG == requestCode && resultCode == RESULT_CANCELED) {
            HttpResponse response = AppSettings.getUpdate();
            // getData holds JSON text for VersionInfo; an empty value ends the check with no
            // dialog and no event.
            if (ObjectUtils.isNotEmpty(response.getData())) {
                VersionInfo version = JSON.parseObject(response.getData(), VersionInfo.class);
                if (ObjectUtils.isNotNull(version) && TYPE_POPUP == version.getType()) {
                    // When DollApplication.isOffline is set, one analytics event is logged for the
                    // popup case and another for the non-popup case.
                    if (DollApplication.isOffline) {
                        AnalyticsLogger.logEvent("16014");
                    }

                    // The dialog is attached to whichever activity ActivityStack reports as
                    // current, which need not be this one.
                    new UpdateDialog(ActivityStack.getInstance().currentActivity(), version, response.getMessage(), DollApplication.isOffline).show();
                } else {
                    if (DollApplication.isOffline) {
                        AnalyticsLogger.logEvent("16015");
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The superclass handler still runs for every result; only the MPermissions dispatch
        // depends on the flag.
        if (permissionRequested) {
            MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
