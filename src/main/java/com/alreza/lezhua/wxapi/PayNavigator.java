/*
 * Opens the payment activity for one of three purchases: a recharge, a mall exchange or the
 * mailing of dolls. The order data goes in as bundle extras, and the keys used decide which mode
 * WXPayEntryActivity picks. Each method gets the target class by formatting a string resource with
 * the package name. All three methods share DollApplication.lastUpdateTime as a 300 ms debounce,
 * so a call to any one of them also blocks the other two inside that window.
 */
package com.alreza.lezhua.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.core.lib.base.BaseApplication;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.helper.ClassHelper;
import com.alreza.app.DollApplication;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.MallItem;
import com.alreza.bean.resp.RechargeBean;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.lezhua.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayNavigator {

    /**
     * 充值，300ms 内的重复调用不跳转
     */
    public static void openRecharge(Activity activity, RechargeBean bean) {
        long currentTime = System.currentTimeMillis();
        // The activity opens only when more than 300 ms have passed since the last call. Example:
        // a last call at 1000 ms and this one at 1250 ms gives 250, so nothing opens; a call at
        // 1301 ms gives 301 and does open it.
        if (300L < currentTime - DollApplication.lastUpdateTime) {
            AnalyticsLogger.logEventWithParam("60005", "Price", bean.getCost() + "");
            Bundle bundle = new Bundle();
            bundle.putSerializable("ERCHARGE_BEAN", bean);
            ActivityLauncher.startActivity(activity, ClassHelper.getClass(BaseApplication.getInstance().getString(R.string.text_wxpay, BaseApplication.getInstance().getPackageName())), bundle, false);
        }
        // This is updated whether or not the activity was opened. Taps that keep coming less than
        // 300 ms apart therefore stay blocked.
        DollApplication.lastUpdateTime = currentTime;
    }

    /**
     * 兑换商城
     *
     * @param activity
     * @param bean     ,商品信息
     * @param dollId   ,礼包id
     */
    public static void openMallPay(Activity activity, MallItem bean, ArrayList<Integer> dollId) {
        long currentTime = System.currentTimeMillis();
        if (300L < currentTime - DollApplication.lastUpdateTime) {
            Bundle bundle = new Bundle();
            // The DOLL_ID key is what switches the payment activity into mall mode, even when the
            // list is empty.
            bundle.putSerializable("DOLL_ID", dollId);
            bundle.putSerializable("MALL_BEAN", bean);
            ActivityLauncher.startActivity(activity, ClassHelper.getClass(BaseApplication.getInstance().getString(R.string.text_wxpay, BaseApplication.getInstance().getPackageName())), bundle, false);
        }
        DollApplication.lastUpdateTime = currentTime;
    }

    /**
     * 邮寄
     */
    public static void openDollPay(Activity activity, String activityId, List<DollBean> bean) {
        long currentTime = System.currentTimeMillis();
        if (300L < currentTime - DollApplication.lastUpdateTime) {
            Bundle bundle = new Bundle();
            bundle.putString("A_ID", activityId);
            // The cast succeeds only if the list passed in is a Serializable implementation such
            // as ArrayList; otherwise it throws ClassCastException.
            bundle.putSerializable("DOLL_BEAN", (Serializable) bean);
            ActivityLauncher.startActivity(activity, ClassHelper.getClass(BaseApplication.getInstance().getString(R.string.text_wxpay, BaseApplication.getInstance().getPackageName())), bundle, false);
        }
        DollApplication.lastUpdateTime = currentTime;
    }
}
