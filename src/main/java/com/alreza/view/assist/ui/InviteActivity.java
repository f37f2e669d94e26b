/*
 * Shows the user's invite code and shares an invite link. initData reads the share settings and
 * asks InviteListPresenter for the code, which comes back through showInviteCode. The share button
 * does nothing until the code, the share settings and the user profile are all present. Share
 * outcomes are logged as analytics events. Leaving the screen goes to the main screen when that
 * screen is not already on the activity stack.
 */
package com.alreza.view.assist.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.ui.ShareTopCompatActivity;
import com.alreza.bean.resp.LinkBean;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.ChannelHelper;
import com.alreza.view.assist.contract.InviteListView;
import com.alreza.view.assist.presenter.InviteListPresenter;
import com.alreza.view.home.ui.NewMainActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 邀请好友
 */

public class InviteActivity extends ShareTopCompatActivity
    implements View.OnClickListener, InviteListView {

    /**
     * Share settings read in initData. If they are null, the share button has no effect.
     */
    private LinkBean shareConfig;
    /**
     * Set only by showInviteCode, so it stays empty until the presenter answers.
     */
    private String inviteCode;

    @Override
    protected BasePresenter2 createPresenter() {
        return buildPresenter();
    }

    public static void start(Activity context) {
        ActivityLauncher.startActivity(context, InviteActivity.class, null, false);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.activity_invite);
        } catch (Exception e) {
            // If the layout cannot be inflated, the screen leaves through the back-key path,
            // called with -1 and no event.
            onBackKey(-1, null);
        }
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.invite_friends);
        setLeftIcon(R.drawable.nav_back);
        LinkBean share = AppSettings.getShare();
        // The record text keeps its layout default unless the share settings supply a non-empty
        // getIft.
        if (ObjectUtils.isNotNull(share)
            && ObjectUtils.isNotEmpty(share.getIft())) {
            TextView textView = (TextView) findViewById(R.id.tv_record);
            textView.setText(share.getIft());
        }
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The code does not come back from the call below. It reaches the screen later through
        // showInviteCode.
        shareConfig = AppSettings.getShare();
        ((InviteListPresenter) getPresenter()).loadInvite();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok: {
                UserProfile user = AppSettings.getUserData();
                // If any of the three checks fails, the tap is ignored without a message.
                if (ObjectUtils.isNotNull(shareConfig)
                        && ObjectUtils.isNotNull(user)
                    && ObjectUtils.isNotEmpty(inviteCode)) {
                    // The link is getIsl() followed by name, id, pid and c query parameters,
                    // appended as strings, the name URL-encoded. The trailing 1 is passed to shareContent
                    // unchanged.
                    shareContent(shareConfig.getIsl() + "?name=" + Uri.encode(user.getName()) + "&id=" + inviteCode +
                                    "&pid=" + DensityUtils.getString(R.string.pid) + "&c=" + ChannelHelper.getChannelName(),
                            shareConfig.getIst(), shareConfig.getIsc(), shareConfig.getIsi(), 1);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onWeixinShared() {
        AnalyticsLogger.logEventWithParam("80003", "Platform", "微信好友");
    }

    @Override
    protected void onWeixinCircleShared() {
        AnalyticsLogger.logEventWithParam("80003", "Platform", "朋友圈");
    }

    @Override
    protected void onShareStart(SHARE_MEDIA share_media) {
        // Any platform other than WEIXIN gets the moments label. Start and cancel both log under
        // the same event code with the Result key.
        AnalyticsLogger.logEventWithParam("80003", "Result", SHARE_MEDIA.WEIXIN == share_media ? "分享微信好友成功" : "分享朋友圈成功");
    }

    @Override
    protected void onShareCancel(SHARE_MEDIA share_media) {
        AnalyticsLogger.logEventWithParam("80003", "Result", SHARE_MEDIA.WEIXIN == share_media ? "分享微信好友失败" : "分享朋友圈失败");
    }

    @Override
    public void showInviteCode(String invitationCode) {
        // Stored first so that a later tap on the share button can build the link.
        inviteCode = invitationCode;
        ((TextView) findViewById(R.id.tv_code)).setText(invitationCode);
        ((TextView) findViewById(R.id.tv_code)).getPaint().setFakeBoldText(true);
    }

    protected InviteListPresenter buildPresenter() {
        return new InviteListPresenter();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        // Swipe-back is allowed only when the main screen is below this one. Otherwise onBackKey
        // sends the user to the main screen.
        return ActivityStack.getInstance().contains(NewMainActivity.class);
    }

    @Override
    public void onBackKey(int keyCode, KeyEvent event) {
        // If the main screen is not on the stack, it is launched and this screen finishes, so
        // going back always ends on the main screen.
        if (ActivityStack.getInstance().contains(NewMainActivity.class)) {
            super.onBackKey(keyCode, event);
        } else {
            NewMainActivity.launchWithLogin(this, false);
            finish();
        }
    }
}
