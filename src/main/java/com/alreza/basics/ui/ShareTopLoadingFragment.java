/*
 * Abstract base fragment that adds a two-button share dialog to LoadingFragment. showShareCode or
 * showShareCodeDialog builds a ShareCodeDialog whose wechat and friend callbacks pass the call's
 * title, content, URL and image to shareToPlatform, each with its own SHARE_MEDIA target, and then
 * fire a subclass hook. shareToPlatform creates one ShareManager on first use and reuses it,
 * routing its success and failure callbacks to onShareSucc and onShareFail. The fragment forwards
 * onActivityResult to that manager and, in onDestroy, dismisses the dialog and releases the
 * manager if one was created.
 */
package com.alreza.basics.ui;

import android.content.Intent;

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.base.mvp.BaseView;
import com.core.lib.share.social.ShareManager;
import com.core.lib.util.ObjectUtils;
import com.alreza.common.dialog.ShareCodeDialog;
import com.alreza.common.util.DialogHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class ShareTopLoadingFragment<V extends BaseView, P extends BasePresenter> extends LoadingFragment<V, P> {

    private ShareCodeDialog shareCodeDialog;

    private ShareManager shareHelper;

    /**
     * Shortcut that fixes tipType at 2 and passes every other argument unchanged to
     * showShareCodeDialog.
     */
    protected void showShareCode(final String shareTitle, final String shareContent, final String shareUrl, final String shareImage, final int shareType) {
        showShareCodeDialog(shareTitle, shareContent, shareUrl, shareImage, 2, shareType);
    }

    protected void showShareCodeDialog(final String shareTitle, final String shareContent, final String shareUrl, final String shareImage, final int tipType, final int shareType) {
        // The dialog is built on each call, so its listener has that call's text, URL, image and
        // types; an earlier dialog is dismissed first.
        DialogHelper.dismissIfShowing(shareCodeDialog);
        shareCodeDialog = null;
        if (ObjectUtils.isNull(shareCodeDialog)) {
            shareCodeDialog = new ShareCodeDialog(getActivity(), tipType, shareType);
            shareCodeDialog.setShareInterface(new ShareCodeDialog.ShareInterface() {
                @Override
                public void wechat() {
                    // The subclass hook runs right after the request is handed to ShareManager,
                    // before any result; success or failure arrive separately through onShareSucc
                    // or onShareFail.
                    shareToPlatform(SHARE_MEDIA.WEIXIN, shareTitle, shareContent, shareUrl, shareImage);
                    onWechatShare();
                }

                @Override
                public void friend() {
                    // Same flow as wechat(), but it targets WEIXIN_CIRCLE and then calls
                    // onFriendShare.
                    shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, shareTitle, shareContent, shareUrl, shareImage);
                    onFriendShare();
                }
            });
        }
        shareCodeDialog.show();
    }

    private void shareToPlatform(final SHARE_MEDIA shareMedia, final String shareTitle, final String shareContent, final String shareUrl, final String shareImage) {
        // The manager is created once, with the activity current at the first share; later shares
        // reuse it and its listener, so the result hooks stay the same for the fragment's
        // lifetime.
        if (ObjectUtils.isNull(shareHelper)) {
            shareHelper = new ShareManager(getActivity(), new ShareManager.ShareListener() {
                @Override
                public void onShareSuccess(SHARE_MEDIA share_media) {
                    onShareSucc(share_media);
                }

                @Override
                public void onShareFailure(SHARE_MEDIA share_media) {
                    onShareFail(share_media);
                }
            });
        }
        // ShareManager takes the platform as its last argument, after title, content, URL and
        // image.
        shareHelper.shareWebToPlatform(shareTitle, shareContent, shareUrl, shareImage, shareMedia);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(); the dialog is dismissed whether or not a share was ever
        // made.
        DialogHelper.dismissIfShowing(shareCodeDialog);
        // A fragment that never shared never created a manager, so there is nothing to release.
        if (ObjectUtils.isNotNull(shareHelper)) {
            shareHelper.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the manager only after a share has created it; before that only super
        // handles them.
        if (ObjectUtils.isNotNull(shareHelper)) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Empty hooks; subclasses override only those they need, and the base class does nothing on
     * any share event.
     */
    protected void onShareSucc(SHARE_MEDIA shareMedia) {
    }

    protected void onShareFail(SHARE_MEDIA shareMedia) {
    }

    protected void onWechatShare() {
    }

    protected void onFriendShare() {
    }
}
