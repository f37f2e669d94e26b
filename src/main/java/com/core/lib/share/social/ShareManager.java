/*
 * Shares a web link card with a title, description and thumbnail through UMeng's ShareAction. It
 * can show a chooser of several platforms or send straight to one. The outcome shows a toast and,
 * if set, reaches a ShareListener. The host activity must forward onActivityResult and call
 * release.
 */
package com.core.lib.share.social;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.core.lib.share.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareManager {

    private Activity activity;
    /**
     * One ShareAction, created in the constructor, is reused by every share call. The display list
     * set by shareWebToMany and the platform set by shareWebToPlatform stay on it unless a later
     * call overwrites them.
     */
    private ShareAction shareAction;
    private ShareListener listener;

    public ShareManager(Activity activity, ShareListener listener)
    {
        this.activity = activity;
        this.shareAction = new ShareAction(activity);
        this.listener = listener;
    }

    /**
     * 分享Web到多个渠道
     */
    public void shareWebToMany(String webLink, String title, String spread, String imagePath, SHARE_MEDIA... list)
    {
        UMWeb web = new UMWeb(webLink);
        web.setTitle(title);
        web.setDescription(spread);
        // imagePath is given directly to the UMImage constructor as the thumbnail source.
        web.setThumb(new UMImage(activity, imagePath));

        // open shows the share panel limited to the platforms in list, while shareWebToPlatform
        // uses share to skip the panel.
        shareAction.setDisplayList(list)
        .withMedia(web)
        .setCallback(shareListener)
        .open();
    }

    /**
     * 分享Web到某个平台
     */
    public void shareWebToPlatform(String webLink, String title, String spread, String imagePath, SHARE_MEDIA share)
    {

        // Only the three Weixin targets get an install check. When the app is missing, only a
        // toast appears and the listener is never called.
        if((SHARE_MEDIA.WEIXIN == share
                || SHARE_MEDIA.WEIXIN_CIRCLE == share
                || SHARE_MEDIA.WEIXIN_FAVORITE == share)
                && !AppInstallChecker.isInstalled(activity))
        {
            Toast.makeText(activity, R.string.text_no_install_weixin, Toast.LENGTH_SHORT).show();
        }
        else
        {
            UMWeb web = new UMWeb(webLink);
            web.setTitle(title);
            web.setDescription(spread);
            web.setThumb(new UMImage(activity, imagePath));

            shareAction.setPlatform(share)
            .withMedia(web)
            .setCallback(shareListener)
            .share();
        }
    }

    /**
     * 资源释放
     */
    public void release()
    {
        // Unlike AuthManager.release, it keeps the activity and listener references.
        UMShareAPI.get(activity).release();
    }

    /**
     * 分享回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    private UMShareListener shareListener = new UMShareListener() {

        /**
         * 分享开始的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * 分享成功的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(activity, R.string.title_share_success, Toast.LENGTH_SHORT).show();

            if(listener != null)
            {
                listener.onShareSuccess(platform);
            }
        }

        /**
         * 分享失败的回调
         *
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, R.string.title_share_fail, Toast.LENGTH_SHORT).show();

            if(listener != null)
            {
                listener.onShareFailure(platform);
            }
        }

        /**
         * 分享取消的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel is reported to the listener as a failure, so a ShareListener cannot tell it
            // apart from an error. Only the toast text differs.
            Toast.makeText(activity, R.string.title_share_cancel, Toast.LENGTH_SHORT).show();

            if(listener != null)
            {
                listener.onShareFailure(platform);
            }
        }
    };

    public interface ShareListener
    {
        void onShareSuccess(SHARE_MEDIA platform);
        void onShareFailure(SHARE_MEDIA platform);
    }
}
