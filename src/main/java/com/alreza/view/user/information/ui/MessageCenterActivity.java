/*
 * Shows a notification hub with five rows: two of them open UserListActivity with a list type, and
 * the other three only show a short toast. initData reads the stored profile and shows the
 * iv_inform_dot marker when its ne flag is 1 and AppSettings.devMode is false. Opening either list
 * clears that flag in the stored profile, hides the marker and sets devMode to true. While devMode
 * stays true, the marker stays hidden even if ne is 1 again.
 */
package com.alreza.view.user.information.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.allen.library.SuperTextView;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.util.AnalyticsLogger;

/**
 * 信息中心
 */

public class MessageCenterActivity extends TopCompatActivity implements View.OnClickListener {

    private SuperTextView exchangeApplicationItem;
    private SuperTextView privateLetterItem;
    private SuperTextView leaveMessageItem;
    private SuperTextView likeItem;
    private SuperTextView informationItem;
    private UserProfile userInfo;

    /**
     * No extras are passed, so the screen reads everything it needs from AppSettings.
     */
    public static void start(Activity context) {
        ActivityLauncher.startActivity(context, MessageCenterActivity.class, null, false);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // There is no presenter because this screen only reads and writes AppSettings and makes no
        // requests of its own.
        return null;
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_center);
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.notification_center);
        setLeftIcon(R.drawable.nav_back);

        exchangeApplicationItem = (SuperTextView) findViewById(R.id.exchangeApplication);
        privateLetterItem = (SuperTextView) findViewById(R.id.privateLetter);
        leaveMessageItem = (SuperTextView) findViewById(R.id.leavMessage);
        likeItem = (SuperTextView) findViewById(R.id.mLike);
        informationItem = (SuperTextView) findViewById(R.id.mInfomation);

        exchangeApplicationItem.setOnClickListener(this);
        privateLetterItem.setOnClickListener(this);
        leaveMessageItem.setOnClickListener(this);
        likeItem.setOnClickListener(this);
        informationItem.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showInformDot();
    }

    /**
     * Caches the profile in userInfo, which onClick later changes and saves back. The marker view
     * is looked up by id and is only touched when it is found.
     */
    private void showInformDot() {
        userInfo = AppSettings.getUserData();
        if (ObjectUtils.isNotNull(userInfo)) {
            if (1 == userInfo.getNe() && !AppSettings.devMode) {
                View dot = findViewById(R.id.iv_inform_dot);
                if (dot != null) {
                    dot.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //兑换申请
            case R.id.exchangeApplication:
                // Clears ne on the cached profile and stores it, so the marker stays off on the
                // next load. With no stored profile this step is skipped, but the marker is still
                // hidden and the list still opens.
                if (ObjectUtils.isNotNull(userInfo)) {
                    if (1 == userInfo.getNe() && !AppSettings.devMode) {
                        userInfo.setNe(0);
                        AppSettings.setUserData(userInfo);
                    }
                }

                AnalyticsLogger.logEvent("16002");
                View dot = findViewById(R.id.iv_inform_dot);
                if (dot != null) {
                    dot.setVisibility(View.GONE);
                }
                // This is set after the check above, so once either list has been opened, the ne
                // test both here and in showInformDot is false from then on.
                AppSettings.devMode = true;
                UserListActivity.startWithType(this, UserListActivity.TYPE_EXCHANGE_APPLICATION);
                break;
            //私信
            case R.id.privateLetter:
                // This row and the next two only show a toast with the row's label and do not
                // navigate.
                Toast.makeText(this, "私信", Toast.LENGTH_SHORT).show();
                break;
            //留言
            case R.id.leavMessage:
                Toast.makeText(this, "留言", Toast.LENGTH_SHORT).show();
                break;
            //喜欢
            case R.id.mLike:
                Toast.makeText(this, "喜欢", Toast.LENGTH_SHORT).show();
                break;
            //消息
            case R.id.mInfomation:
                // Clears the flag and hides the marker exactly as the exchange row does, under the
                // same event id. Only the list type passed to UserListActivity differs.
                if (ObjectUtils.isNotNull(userInfo)) {
                    if (1 == userInfo.getNe() && !AppSettings.devMode) {
                        userInfo.setNe(0);
                        AppSettings.setUserData(userInfo);
                    }
                }

                AnalyticsLogger.logEvent("16002");
                View dot2 = findViewById(R.id.iv_inform_dot);
                if (dot2 != null) {
                    dot2.setVisibility(View.GONE);
                }
                AppSettings.devMode = true;
                UserListActivity.startWithType(this, UserListActivity.TYPE_NOTIFICATION);
                break;
        }
    }
}
