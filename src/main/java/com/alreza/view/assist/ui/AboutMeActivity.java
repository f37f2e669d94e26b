/*
 * Shows the about screen with three rows: check for updates, contact us and the user agreement.
 * The row titles and icons are filled in during initData, and each row click is routed through the
 * single onClick switch. The update row shows a dot when CommonChecks reports a newer version.
 * initData subscribes to the event bus, so a later SearchEvent reaching onEvent clears that dot.
 */
package com.alreza.view.assist.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.helper.AppHelper;
import com.alreza.R;
import com.alreza.app.ServerApi;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.event.SearchEvent;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.CommonChecks;
import com.alreza.common.widget.CommonView;

public class AboutMeActivity extends TopCompatActivity implements View.OnClickListener {



    /**
     * Opens this screen from any activity with no extras.
     */
    public static void launch(Activity activity){
        ActivityLauncher.start(activity,AboutMeActivity.class,null,false);
    }
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_me);
    }

    @Override
    protected void initView() {

        setTitleRes(R.string.about_me);
        setLeftIcon(R.drawable.nav_back);
        // Each of the three rows shares this activity as its listener, so onClick must tell them
        // apart by view id.
        findViewById(R.id.tv_check_update).setOnClickListener(this);
        findViewById(R.id.tv_contact_us).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        ((TextView)findViewById(R.id.tv_app)).setText(getString(R.string.app_name_about, AppHelper.getAppVersionName()));
        ((CommonView)findViewById(R.id.tv_check_update)).setTitle(getString(R.string.check_update));
        ((CommonView)findViewById(R.id.tv_check_update)).showShortIcon();
        // The dot marks a pending update and stays until a SearchEvent arrives in onEvent.
        if (CommonChecks.hasNewVersion()) {
            ((CommonView)findViewById(R.id.tv_check_update)).showDot();
        }
        ((CommonView)findViewById(R.id.tv_contact_us)).setTitle(getString(R.string.contact_us));
        ((CommonView)findViewById(R.id.tv_contact_us)).setAction(R.drawable.go_arrow);
        ((CommonView)findViewById(R.id.tv_contact_us)).showShortIcon();
        ((CommonView)findViewById(R.id.tv_user_agreement)).setTitle(getString(R.string.user_agreement));
        ((CommonView)findViewById(R.id.tv_user_agreement)).setAction(R.drawable.go_arrow);
        ((CommonView)findViewById(R.id.tv_user_agreement)).showLongIcon();
        // Without this subscription onEvent would never be called, and the update dot could not be
        // cleared.
        subscribeRxBus();
    }

    @Override
    protected void onEvent(BaseEvent event) {
        // Any other event type is ignored here.
        if (event instanceof SearchEvent) {
            ((CommonView)findViewById(R.id.tv_check_update)).hideDot();
        }
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // The screen only shows static rows and navigation, so it has no presenter.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check_update:
                AnalyticsLogger.logEvent("16011");
                // The update check runs through ServerApi, and any result or dialog comes from
                // there rather than from this activity.
                ServerApi.checkUpdate(true, true);
                break;
            case R.id.tv_contact_us:
                AnalyticsLogger.logEvent("16006");
                ContactUsActivity.launch(this);
                break;
            // Unlike the other two rows, this one logs no analytics event before navigating.
            case R.id.tv_user_agreement:
                UserAgreementActivity.launch(this);
                break;
        }
    }

}
