/*
 * Opens the payment screen, whose class is looked up by a name built from the text_wxpay string
 * resource filled in with the app's package name, but only if more than 300 ms have passed since
 * the last attempt. The three overloads differ only in what they put in the Bundle: a recharge
 * bean, a mall item with doll ids, or an address with a doll list.
 */
package com.alreza.lezhua.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.core.lib.base.BaseApplication;
import com.core.lib.helper.ClassHelper;
import com.core.lib.util.ActivityLauncher;
import com.alreza.app.DollApplication;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.MallItem;
import com.alreza.bean.resp.RechargeBean;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.lezhua.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 跳转微信支付 工具类
 */
public class GoWXPayHelper {
    public static void startPaypalActivity(Activity activity, RechargeBean bean) {
        long time = System.currentTimeMillis();
        // Shared 300 ms debounce: DollApplication.lastUpdateTime is used by all three overloads, so a call
        // to one also blocks the others.
        if (300 < time - DollApplication.lastUpdateTime) {
            // The analytics event is logged only on the recharge path, with the cost turned into a
            // string by concatenation.
            AnalyticsLogger.logEventWithParam("60005", "Price",
                    bean.getCost() + "");
            Bundle bundle = new Bundle();
            bundle.putSerializable("ERCHARGE_BEAN", bean);
            ActivityLauncher.slideActivity(activity, ClassHelper.getClass(BaseApplication.getInstance().getString(
                    R.string.text_wxpay, BaseApplication.getInstance().getPackageName())), bundle, false);
        }
        // The timestamp is updated even when the launch was skipped, so taps that keep coming
        // under 300 ms apart never launch: for calls at 0, 200 and 400 ms, 400 − 200 = 200 is
        // still blocked.
        DollApplication.lastUpdateTime = time;
    }

    public static void startPaypalActivity(Activity activity, MallItem mallBean, ArrayList<Integer> dollIds) {
        long time = System.currentTimeMillis();
        if (300 < time - DollApplication.lastUpdateTime) {
            Bundle bundle = new Bundle();
            // ArrayList is Serializable, so the ids can be stored as they are.
            bundle.putSerializable("DOLL_ID", dollIds);
            bundle.putSerializable("MALL_BEAN", mallBean);
            ActivityLauncher.slideActivity(activity, ClassHelper.getClass(BaseApplication.getInstance().getString(
                    R.string.text_wxpay, BaseApplication.getInstance().getPackageName())), bundle, false);
        }
        DollApplication.lastUpdateTime = time;
    }

    public static void startPaypalActivity(Activity activity, String address, List<DollBean> dollBeans) {
        long time = System.currentTimeMillis();
        if (300 < time - DollApplication.lastUpdateTime) {
            Bundle bundle = new Bundle();
            bundle.putString("A_ID", address);
            // dollBeans must be a Serializable list implementation, such as ArrayList, or this
            // cast throws ClassCastException.
            bundle.putSerializable("DOLL_BEAN", (Serializable) dollBeans);
            ActivityLauncher.slideActivity(activity, ClassHelper.getClass(BaseApplication.getInstance().getString(
                    R.string.text_wxpay, BaseApplication.getInstance().getPackageName())), bundle, false);
        }
        DollApplication.lastUpdateTime = time;
    }
}
