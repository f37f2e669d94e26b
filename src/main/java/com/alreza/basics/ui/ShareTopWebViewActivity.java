/*
 * Web view activity that adds social sharing and a JavaScript bridge. share and showShareDialog
 * open a ShareDialog whose two buttons send the page to WeChat chat or WeChat Moments through a
 * ShareManager that is built on first use. The ShareManager's success and failure callbacks are
 * forwarded to overridable hooks. It also needs onActivityResult forwarded to it, and it is
 * released in onDestroy. Page scripts call postMessage with a JSON message, which, on the UI
 * thread, either opens the top-up flow or enters a game room.
 */
package com.alreza.basics.ui;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.base.mvp.BaseView;
import com.core.lib.share.social.ShareManager;
import com.core.lib.util.ObjectUtils;
import com.alreza.app.AppSettings;
import com.alreza.bean.resp.JsMessage;
import com.alreza.bean.resp.RoomItem;
import com.alreza.common.dialog.ShareDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DialogHelper;
import com.alreza.view.home.ui.GameActivity;
import com.alreza.view.user.information.ui.LoginActivity;
import com.alreza.view.user.information.ui.UserListActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * <pre>
 *     desc   : 带有分享功能的WebView
 * </pre>
 */

public abstract class ShareTopWebViewActivity<V extends BaseView, P extends BasePresenter2> extends TopWebViewActivity<V, P> {

    private ShareDialog shareDialog;
    private ShareManager shareHelper;

    protected void share(String shareTitle, String shareDesc, String link, String icon, int type) {
        // share always passes shareType 2 and uses the caller's type as the dialog mode.
        showShareDialog(shareTitle, shareDesc, link, icon, 2, type);
    }

    /**
     * The dialog and its listener are built on each call, with that call's title, content, url,
     * icon, shareType and mode; an earlier dialog is dismissed first.
     */
    protected void showShareDialog(final String title, final String content, final String url, final String icon,
                                   int shareType, int mode) {
        DialogHelper.dismissIfShowing(shareDialog);
        shareDialog = null;
        if (ObjectUtils.isNull(shareDialog)) {
            shareDialog = new ShareDialog(this, shareType, mode);
            shareDialog.setListener(new ShareDialog.ShareListener() {
                @Override
                public void onWechatShare() {
                    // The share call comes before the subclass hook. The hook fires on every tap,
                    // while success or failure arrive separately through the ShareManager
                    // listener.
                    shareTo(SHARE_MEDIA.WEIXIN, title, content, url, icon);
                    onWeixinShare();
                }

                @Override
                public void onWechatFriendShare() {
                    shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, title, content, url, icon);
                    onWeixinCircleShare();
                }
            });
        }
        shareDialog.show();
    }

    private void shareTo(SHARE_MEDIA platform, String title, String content, String url, String icon) {
        // Created on the first share and reused afterwards, so its listener always forwards to
        // this activity's onShareSuccess and onShareFailed. onDestroy releases it and nulls the
        // field, so a later share would build a new one.
        if (ObjectUtils.isNull(shareHelper)) {
            shareHelper = new ShareManager(this, new ShareManager.ShareListener() {
                @Override
                public void onShareSuccess(SHARE_MEDIA platform) {
                    ShareTopWebViewActivity.this.onShareSuccess(platform);
                }

                @Override
                public void onShareFailure(SHARE_MEDIA platform) {
                    ShareTopWebViewActivity.this.onShareFailed(platform);
                }
            });
        }
        shareHelper.shareWebToPlatform(title, content, url, icon, platform);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogHelper.dismissIfShowing(shareDialog);
        if (ObjectUtils.nonNull(shareHelper)) {
            shareHelper.release();
            shareHelper = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded only once a share has created the ShareManager, because sharing results come
        // back through this activity's onActivityResult.
        if (ObjectUtils.nonNull(shareHelper)) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onShareSuccess(SHARE_MEDIA platform) {
    }

    protected void onShareFailed(SHARE_MEDIA platform) {
    }

    protected void onWeixinShare() {
    }

    protected void onWeixinCircleShare() {
    }

    @JavascriptInterface
    public void postMessage(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null or empty messages are ignored. A parse failure or a null function name,
                // since switching on a null string throws, is swallowed by the catch below. An
                // unknown function name matches no case and does nothing.
                if (!ObjectUtils.isNotEmpty(json)) {
                    return;
                }
                try {
                    JsMessage param = JSON.parseObject(json, JsMessage.class);
                    if (ObjectUtils.nonNull(param)) {
                        switch (param.getFunctionName()) {
                            case "goTopUp": {
                                // User type 4 is sent to the login screen for binding instead of
                                // the top-up list. Each branch logs its own analytics event.
                                if (AppSettings.getUserType() == 4) {
                                    LoginActivity.startForBinding(ShareTopWebViewActivity.this);
                                    AnalyticsLogger.logEvent("19003");
                                } else {
                                    AnalyticsLogger.logEvent("60002");
                                    UserListActivity.startWithType(ShareTopWebViewActivity.this, UserListActivity.TYPE_RECHARGE);
                                }
                                break;
                            }
                            case "startRoom": {
                                // A message without a paramDict is ignored. Otherwise its id,
                                // cover, status and co fields are copied into a new RoomItem, with
                                // co becoming the coin value.
                                if (ObjectUtils.nonNull(param.getParamDict())) {
                                    RoomItem roomItem = new RoomItem();
                                    roomItem.setId(param.getParamDict().getId());
                                    roomItem.setCover(param.getParamDict().getCover());
                                    roomItem.setStatus(param.getParamDict().getStatus());
                                    roomItem.setCoin(param.getParamDict().getCo());
                                    GameActivity.enterRoom(ShareTopWebViewActivity.this, roomItem);
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        });
    }
}
