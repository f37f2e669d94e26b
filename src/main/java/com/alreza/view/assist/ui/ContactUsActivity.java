/*
 * Static contact screen with two customer-service rows. Each row shows the same title but a
 * different contact number taken from string resources. There is no presenter and no click
 * handling, so the rows are display-only.
 */
package com.alreza.view.assist.ui;

import android.app.Activity;
import android.os.Bundle;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.common.widget.CommonView;

public class ContactUsActivity extends TopCompatActivity{

    /**
     * Launched from AboutMeActivity's contact row with no extras.
     */
    public static void launch(Activity activity){
        ActivityLauncher.start(activity,ContactUsActivity.class,null,false);
    }
    @Override
    protected BasePresenter2 createPresenter() {
        // Nothing is loaded remotely, so no presenter is needed.
        return null;
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact_us);
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.contact_us);
        setLeftIcon(R.drawable.nav_back);
    }

    /**
     * Both rows use the same customer_service title and differ only in their action text.
     */
    @Override
    protected void initData() {
        ((CommonView)findViewById(R.id.cv_num)).setTitle(getString(R.string.customer_service));
        ((CommonView)findViewById(R.id.cv_num)).setAction(getString(R.string.qq_num));
        ((CommonView)findViewById(R.id.cv_num)).showShortIcon();
        ((CommonView)findViewById(R.id.cv_num_two)).setTitle(getString(R.string.customer_service));
        ((CommonView)findViewById(R.id.cv_num_two)).setAction(getString(R.string.qq_num_two));
        ((CommonView)findViewById(R.id.cv_num_two)).showShortIcon();
    }
}
