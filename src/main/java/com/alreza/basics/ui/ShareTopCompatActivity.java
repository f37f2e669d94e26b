/*
 * Lets subclasses open a share dialog whose two buttons send a web link to SHARE_MEDIA.WEIXIN or
 * WEIXIN_CIRCLE through a ShareManager, then call the matching hook. The manager is created on the
 * first share and reused; its success and failure callbacks reach onShareStart and onShareCancel,
 * and it receives every activity result. onDestroy dismisses the dialog and releases the manager,
 * and the four hooks are empty by default.
 */
package com.alreza.basics.ui;

import android.content.Intent;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.base.mvp.BaseView;
import com.core.lib.share.social.ShareManager;
import com.core.lib.util.ObjectUtils;
import com.alreza.common.dialog.ShareDialog;
import com.alreza.common.util.DialogHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class ShareTopCompatActivity<V extends BaseView, P extends BasePresenter2> extends TopCompatActivity<V, P> {

    private ShareDialog shareDialog;
    /**
     * Null until the first button press; released only in onDestroy.
     */
    private ShareManager shareHelper;

    protected void shareContent(String title, String content, String imageUrl, String clickUrl, int type) {
        // Uses dialog style 2.
        shareContentWithStyle(title, content, imageUrl, clickUrl, 2, type);
    }

    protected void shareContentWithStyle(String title, String content, String imageUrl, String clickUrl, int dialogStyle, int type) {
        // The dialog and its listener are built on each call, with that call's text, URLs,
        // dialogStyle and type; an earlier dialog is dismissed first.
        DialogHelper.dismissIfShowing(shareDialog);
        shareDialog = null;
        if (ObjectUtils.isNull(shareDialog)) {
            shareDialog = new ShareDialog(this, dialogStyle, type);
            shareDialog.setListener(new ShareDialog.ShareListener() {
                @Override
                public void onWechatShare() {
                    // The hook runs once shareWebToPlatform returns; the share's outcome arrives
                    // separately through the ShareManager listener.
                    shareToPlatform(SHARE_MEDIA.WEIXIN, title, content, imageUrl, clickUrl);
                    onWeixinShared();
                }

                @Override
                public void onWechatFriendShare() {
                    shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, title, content, imageUrl, clickUrl);
                    onWeixinCircleShared();
                }
            });
        }
        shareDialog.show();
    }

    private void shareToPlatform(SHARE_MEDIA medium, String title, String content, String imageUrl, String clickUrl) {
        if (ObjectUtils.isNull(shareHelper)) {
            // The listener is bound once, so its callbacks reach the hooks for all later shares
            // from this activity.
            shareHelper = new ShareManager(this, new ShareManager.ShareListener() {
                @Override
                public void onShareSuccess(SHARE_MEDIA medium) {
                    // Success is routed to onShareStart and failure to onShareCancel.
                    onShareStart(medium);
                }

                @Override
                public void onShareFailure(SHARE_MEDIA medium) {
                    onShareCancel(medium);
                }
            });
        }
        shareHelper.shareWebToPlatform(title, content, imageUrl, clickUrl, medium);
    }

    protected void onShareStart(SHARE_MEDIA medium) {

    }

    protected void onShareCancel(SHARE_MEDIA medium) {

    }

    protected void onWeixinShared() {

    }

    protected void onWeixinCircleShared() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        DialogHelper.dismissIfShowing(shareDialog);

        // Skipped when no share button was ever pressed.
        if (ObjectUtils.isNotNull(shareHelper)) {
            shareHelper.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded once shareHelper exists, whatever its request code.
        if (ObjectUtils.isNotNull(shareHelper)) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
