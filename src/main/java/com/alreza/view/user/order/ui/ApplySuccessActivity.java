/*
 * Static confirmation screen after a delivery request. It has no presenter and uses the base
 * screen's loading area to show a completed state with a success icon, tip and text.
 */
package com.alreza.view.user.order.ui;

import android.app.Activity;
import android.os.Bundle;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.basics.ui.TopCompatActivity;

public class ApplySuccessActivity extends TopCompatActivity {
    public static void start(Activity activity) {
        ActivityLauncher.startActivity(activity, ApplySuccessActivity.class, null, false);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // A null presenter is returned because this screen loads nothing.
        return null;
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_success);
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.apply_delivery_detail_success);
        setLeftIcon(R.drawable.nav_back);
        setRightTextRes(R.string.complete);
        hideLoading();
        showLoadingComplete();
        setTipRes(R.string.apply_ing_wait);
        setLoadingIcon(R.drawable.apply_success);
        setLoadingTextRes(R.string.go_hold_the_doll_apply_success);
    }
}
