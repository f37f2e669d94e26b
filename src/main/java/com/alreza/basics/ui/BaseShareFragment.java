/*
 * Adds social sharing to the loading base. showShareDialog opens a ShareDialog whose two WeChat
 * choices call shareTo with that call's title, content, image URL and target URL. shareTo creates
 * one ShareManager on first use and reuses it, and the manager's success and failure callbacks are
 * forwarded to empty hooks. onActivityResult passes results on to that manager, and onDestroy
 * dismisses the dialog and releases the manager.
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

public abstract class BaseShareFragment<V extends BaseView, P extends BasePresenter2>
    extends BaseLoadingFragment<V, P> {

  private ShareDialog shareDialog;
  private ShareManager shareHelper;

  protected void showShareDialog(final String title, final String content, final String imageUrl,
      final String targetUrl, final int gravity) {
    // Uses a dialog size of 2 with the given gravity.
    showShareDialogSized(title, content, imageUrl, targetUrl, 2, gravity);
  }

  protected void showShareDialogSized(final String title, final String content,
      final String imageUrl, final String targetUrl, int size, int gravity) {
    // The dialog and its listener are built on each call, so that call's title, content, URLs,
    // size and gravity are used; any earlier dialog is dismissed first.
    DialogHelper.dismissIfShowing(shareDialog);
    shareDialog = null;
    if (ObjectUtils.isNull(shareDialog)) {
      shareDialog = new ShareDialog(getActivity(), size, gravity);
      // Each choice starts the share first and then calls the matching click hook.
      shareDialog.setListener(new ShareDialog.ShareListener() {
        @Override
        public void onWechatShare() {
          shareTo(SHARE_MEDIA.WEIXIN, title, content, imageUrl, targetUrl);
          onWeixinShareClick();
        }

        @Override
        public void onWechatFriendShare() {
          shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, title, content, imageUrl, targetUrl);
          onWeixinCircleShareClick();
        }
      });
    }
    shareDialog.show();
  }

  private void shareTo(SHARE_MEDIA media, final String title, String content, String imageUrl,
      String targetUrl) {
    // The manager and its listener are built once; later shares reuse it with their own media and
    // arguments.
    if (ObjectUtils.isNull(shareHelper)) {
      shareHelper =
          new ShareManager(getActivity(), new ShareManager.ShareListener() {
            @Override
            public void onShareSuccess(SHARE_MEDIA share_media) {
              BaseShareFragment.this.onShareSuccess(share_media);
            }

            @Override
            public void onShareFailure(SHARE_MEDIA share_media) {
              onShareError(share_media);
            }
          });
    }
    shareHelper.shareWebToPlatform(title, content, imageUrl, targetUrl, media);
  }

  @Override
  public void onDestroy() {
    // super runs first, which also clears the loading frames.
    super.onDestroy();
    DialogHelper.dismissIfShowing(shareDialog);
    if (ObjectUtils.isNotNull(shareHelper)) {
      shareHelper.release();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are forwarded only after a share has created the manager.
    if (ObjectUtils.isNotNull(shareHelper)) {
      shareHelper.onActivityResult(requestCode, resultCode, data);
    }
  }

  protected void onShareSuccess(SHARE_MEDIA share_media) {
  }

  protected void onShareError(SHARE_MEDIA share_media) {
  }

  protected void onWeixinShareClick() {
  }

  protected void onWeixinCircleShareClick() {
  }
}
