/*
 * Routes tapped links to screens by a numeric link type, taking it from an AdBean, a BannerItem or
 * a plain type and url pair. Type 1 opens UserAgreementActivity, type 2 goes through
 * ActivityLauncher and type 8 opens H5WebViewActivity. Types 4 and 5 send user type 4 to login
 * binding; otherwise type 5 opens InviteActivity and type 4 shows a toast. Type 6 calls onBackKey
 * when the caller is a SignInActivity. Unknown types do nothing.
 */
package com.alreza.common.util;

import android.app.Activity;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.bean.resp.AdBean;
import com.alreza.bean.resp.BannerItem;
import com.alreza.view.assist.ui.H5WebViewActivity;
import com.alreza.view.assist.ui.InviteActivity;
import com.alreza.view.assist.ui.UserAgreementActivity;
import com.alreza.view.user.information.ui.LoginActivity;
import com.alreza.view.user.information.ui.SignInActivity;

/**
 * Helper to handle all url link resources, in form of (type, url) or (ads, url)
 */
public class NavigationHelper {

    /**
     * @return false if failed because of missing value
     */
    public static boolean handleLinkItem(AdBean item, Activity activity, boolean finishWhenStart){
        // A null item or an unknown type still returns true; false comes only from types 1, 2 and
        // 8 when their link string is empty.
        if(ObjectUtils.isNotNull(item)){
            switch (item.getLt()){
                case 1: {
                    if (ObjectUtils.isNull(item) || ObjectUtils.isEmpty(item.getLs())) {
                        return false;
                    }
                    UserAgreementActivity.launchWithAds(activity, item);
                    break;
                }
                case 2: {
                    if(ObjectUtils.isNull(item) || ObjectUtils.isEmpty(item.getLs())){
                        return false;
                    }
                    ActivityLauncher.launch(item.getLs(), activity);
                    break;
                }
                case 6: {
                    if (activity instanceof SignInActivity) {
                        ((SignInActivity)activity).onBackKey(-1, null);
                    }
                    break;
                }
                case 5: {
                    if(4 == AppSettings.getUserType()){
                        LoginActivity.startForBinding(activity);
                    } else {
                        AnalyticsLogger.logEvent("80001");
                        InviteActivity.start(activity);
                    }
                    break;
                }
                case 4: {
                    // The event is logged before the user-type check, so it is recorded for both
                    // outcomes.
                    AnalyticsLogger.logEvent("19004");
                    if(4 == AppSettings.getUserType()){
                        LoginActivity.startForBinding(activity);
                    } else {
                        ToastUtils.show(R.string.you_has_code);
                    }
                    break;
                }
                case 8: {
                    if (ObjectUtils.isNull(item) || ObjectUtils.isEmpty(item.getLs())) {
                        return false;
                    }

                    // Logs the ad id as the click parameter before opening the page.
                    AnalyticsLogger.logEventWithParam("22001"
                            ,"click"
                            ,String.valueOf(item.getId()));
                    H5WebViewActivity.startWithAds(activity, item);
                    break;
                }
                default:break;
            }
        }
        return true;
    }

    public static void handleBannerItem(BannerItem item, Activity activity) {
        if(ObjectUtils.isNotNull(item)){
            // Dispatches on the real link type and opens the real link source, but every analytics
            // event logs getLinkSrc. Unlike handleLinkItem, no case checks for an empty link.
            switch (item.getRealLinkType()){
                case 1: {
                    UserAgreementActivity.launchWithBanner(activity, item);
                    AnalyticsLogger.logEventWithParam("22004"
                            ,"click"
                            ,item.getLinkSrc());
                    break;
                }
                case 2: {
                    ActivityLauncher.launch(item.getRealLinkSrc(), activity);
                    AnalyticsLogger.logEventWithParam("22004"
                            ,"click"
                            ,item.getLinkSrc());
                    break;
                }
                case 6: {
                    // Nothing happens here when the caller is any other activity.
                    if (activity instanceof SignInActivity) {
                        ((SignInActivity) activity).onBackKey(-1, null);
                    }
                    break;
                }
                case 5: {
                    if(4 == AppSettings.getUserType()){
                        LoginActivity.startForBinding(activity);
                    } else {
                        AnalyticsLogger.logEvent("80001");
                        InviteActivity.start(activity);
                    }
                    break;
                }
                case 4: {
                    AnalyticsLogger.logEvent("19004");
                    if(4 == AppSettings.getUserType()){
                        LoginActivity.startForBinding(activity);
                    } else {
                        ToastUtils.show(R.string.you_has_code);
                    }
                    break;
                }
                case 8: {
                    H5WebViewActivity.startWithBanner(activity, item);
                    AnalyticsLogger.logEventWithParam("22004"
                            ,"click"
                            ,item.getLinkSrc());
                    break;
                }
                default:break;
            }
        }
    }

    /**
     *
     * @param type   link type
     * @param url     link url
     */
    public static void handleTypedLink(int type, String url, Activity activity) {
        // Handles only types 1, 2 and 8 and passes the url through unchecked; all other types are
        // ignored.
        switch (type) {
            case 1:{
                UserAgreementActivity.launchWithUrl(activity, url);
                break;
            }
            case 2:{
                ActivityLauncher.launch(url, activity);
                break;
            }
            case 8:{
                H5WebViewActivity.startWithUrl(activity, url);
                break;
            }
            default: break;
        }
    }

}
