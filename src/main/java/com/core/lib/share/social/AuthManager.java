/*
 * Runs Weixin login or binding through the UMShareAPI SDK and turns the SDK's string maps into
 * typed user-info objects for an AuthCallback. loginWeixin checks that the app is installed,
 * records the binding flag and starts OAuth with the shared authListener. Its onComplete sends
 * each result to the fill method for its platform, and fillWeixinInfo asks for platform info again
 * when the map has no access token. Null maps, exceptions, errors and cancels show toasts whose
 * wording depends on the binding flag. The host activity must forward onActivityResult, and
 * release clears the activity and callback.
 */
package com.core.lib.share.social;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.core.lib.share.R;
import com.core.lib.share.bean.QqUserInfo;
import com.core.lib.share.bean.SinaUserInfo;
import com.core.lib.share.bean.WeixinUserInfo;
import com.core.lib.share.callback.AuthCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class AuthManager {

    /**
     * Only chooses between binding and authorization toast wording. It is set only by loginWeixin
     * and stays for every later result, so requestQqInfo or requestSinaInfo results use binding
     * wording after an earlier loginWeixin(true).
     */
    private boolean binding = false;
    private Activity activity;
    private AuthCallback callback;

    public AuthManager(final Activity activity, final AuthCallback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 设置 Callback
     */
    public void setCallback(AuthCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Every request made by this class uses this one listener, so the second Weixin request from
     * fillWeixinInfo also returns through onComplete.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data)
        {
            // A null map counts as a failure and skips the fill methods.
            if(data == null)
            {
                Toast.makeText(activity, binding ? R.string.title_binding_fail : R.string.title_auth_fail, Toast.LENGTH_SHORT).show();
                return;
            }

            try
            {
                // Platforms other than QQ, WEIXIN and SINA fall through with no toast and no
                // callback.
                switch (platform)
                {
                    case QQ:
                        fillQqInfo(data);
                        break;
                    case WEIXIN:
                        fillWeixinInfo(data);
                        break;
                    case SINA:
                        fillSinaInfo(data);
                        break;
                }
            }
            catch (Exception e)
            {
                // The callback methods run inside this try, so an exception thrown by the
                // AuthCallback implementation also shows the failure toast.
                Toast.makeText(activity, binding ? R.string.title_binding_fail : R.string.title_auth_fail, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            Toast.makeText(activity, binding ? R.string.title_binding_fail : R.string.title_auth_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

            // Cancel uses its own strings, separate from the failure strings shown in the other
            // branches.
            Toast.makeText(activity, binding ? R.string.title_binding_cancel : R.string.title_auth_cancel, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 构建Qq信息
     */
    private void fillQqInfo(Map<String, String> data)
    {
        // With a null callback, for example after release, the result is dropped without a
        // message.
        if(data != null && callback != null)
        {
            QqUserInfo info = new QqUserInfo();
            info.setAccessToken(getValue(data, "accessToken"));
            info.setCity(getValue(data, "city"));
            info.setExpiration(getValue(data, "expiration"));
            info.setGender(getValue(data, "gender"));
            info.setIconUrl(getValue(data, "iconurl"));
            info.setIsYellowYearVip(getValue(data, "is_yellow_year_vip"));
            info.setName(getValue(data, "name"));
            info.setProvince(getValue(data, "province"));
            info.setUid(getValue(data, "uid"));
            info.setYellowVipLevel(getValue(data, "yellow_vip_level"));

            callback.onQqInfo(info);
        }
    }

    /**
     * 构建微博信息
     */
    private void fillSinaInfo(Map<String, String> data)
    {
        if(data != null && callback != null)
        {
            SinaUserInfo info = new SinaUserInfo();
            info.setUid(getValue(data, "uid"));
            info.setName(getValue(data, "name"));
            info.setIconUrl(getValue(data, "iconurl"));
            info.setAccessToken(getValue(data, "accessToken"));
            info.setExpiration(getValue(data, "expiration"));
            info.setFollowersCount(getValue(data, "followers_count"));
            info.setFriendsCount(getValue(data, "friends_count"));
            info.setGender(getValue(data, "gender"));
            info.setLocation(getValue(data, "location"));
            info.setRefreshToken(getValue(data, "refreshtoken"));

            callback.onSinaInfo(info);
        }
    }

    /**
     * 构建微信信息
     */
    private void fillWeixinInfo(Map<String, String> data)
    {
        // A map without a usable token sends a platform-info request. For example, a map with no
        // "accessToken" key makes getValue return "", which is empty, so the request is made. Its
        // result comes back here as WEIXIN, and a map that still lacks a token starts another
        // request.
        if(TextUtils.isEmpty(getValue(data, "accessToken")))
        {
            UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
        }
        else
        {
            if(data != null && callback != null)
            {
                WeixinUserInfo info = new WeixinUserInfo();
                info.setRefreshToken(getValue(data, "refreshtoken"));
                info.setGender(getValue(data, "gender"));
                info.setIconUrl(getValue(data, "iconurl"));
                info.setAccessToken(getValue(data, "accessToken"));
                info.setCity(getValue(data, "city"));
                info.setCountry(getValue(data, "country"));
                info.setExpiration(getValue(data, "expiration"));
                info.setUnionId(getValue(data, "unionid"));
                info.setName(getValue(data, "name"));
                info.setOpenId(getValue(data, "openid"));
                info.setProvince(getValue(data, "province"));

                callback.onWeixinInfo(info);
            }
        }
    }

    /**
     * 获取值
     */
    private String getValue(Map<String, String> data, String key)
    {
        // A missing key returns "" rather than null, so the setters get an empty string for absent
        // fields. A key that is present but maps to null still returns null.
        if(data != null && data.containsKey(key))
        {
            return data.get(key);
        }

        return "";
    }

    /**
     * 其他渠道授权
     */
    private void requestPlatformInfo(SHARE_MEDIA platform)
    {
        // Same path as the fixed-platform requests, with the platform chosen by the caller.
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, authListener);
    }

    /**
     * QQ授权
     */
    protected void requestQqInfo()
    {
        // Unlike loginWeixin, it does no install check and leaves the binding flag as it is.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, authListener);
    }

    /**
     * 微博授权
     */
    protected void requestSinaInfo()
    {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.SINA, authListener);
    }

    /**
     * 微信授权
     */
    public void loginWeixin(boolean binding)
    {
        // The check runs before the flag is assigned, so an uninstalled app leaves binding at its
        // previous value.
        if(!AppInstallChecker.isInstalled(activity))
        {
            Toast.makeText(activity, R.string.text_no_install_weixin, Toast.LENGTH_SHORT).show();
            return;
        }

        this.binding = binding;
        UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * 清除授权
     */
    public void logoutWeixin()
    {
        // Passes a null listener, so the outcome of the removal is not reported.
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
    }

    /**
     * 资源释放
     */
    public void release()
    {
        UMShareAPI.get(activity).release();
        activity = null;
        callback = null;
    }

    /**
     * 转发授权回调结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Hands the host activity's result to the SDK so it can finish pending requests and invoke
        // authListener.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
