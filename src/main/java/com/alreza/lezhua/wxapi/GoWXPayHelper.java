package com.alreza.lezhua.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.core.lib.base.BaseApplication;
import com.core.lib.helper.ClassHelper;
import com.core.lib.helper.NavigationHelper;
import com.alreza.app.DollApplication;
import com.alreza.bean.resp.DollBean;
import com.alreza.bean.resp.MallBean;
import com.alreza.bean.resp.RechargeBean;
import com.alreza.common.helper.MobclickHelper;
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
        // Shared 300 ms debounce: DollApplication.START is used by all three overloads, so a call
        // to one also blocks the others.
        if (300 < time - DollApplication.START) {
            MobclickHelper.addMobclick("60005", "Price",
                    bean.getCost() + "");
            Bundle bundle = new Bundle();
            bundle.putSerializable("ERCHARGE_BEAN", bean);
            // The target class name comes from formatting R.string.text_wxpay with the package
            // name.
            NavigationHelper.slideActivity(activity, ClassHelper.getClass(BaseApplication.getInstance().getString(
                    R.string.text_wxpay, BaseApplication.getInstance().getPackageName())), bundle, false);
        }
        // Set even when the launch is skipped, so calls less than 300 ms apart keep extending the
        // window and none opens.
        DollApplication.START = time;
    }

    public static void startPaypalActivity(Activity activity, MallBean mallBean, ArrayList<Integer> dollIds) {
        long time = System.currentTimeMillis();
        if (300 < time - DollApplication.START) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("DOLL_ID", dollIds);
            bundle.putSerializable("MALL_BEAN", mallBean);
            NavigationHelper.slideActivity(activity, ClassHelper.getClass(BaseApplication.getInstance().getString(
                    R.string.text_wxpay, BaseApplication.getInstance().getPackageName())), bundle, false);
        }
        DollApplication.START = time;
    }

    public static void startPaypalActivity(Activity activity, String address, List<DollBean> dollBeans) {
        long time = System.currentTimeMillis();
        if (300 < time - DollApplication.START) {
            Bundle bundle = new Bundle();
            bundle.putString("A_ID", address);
            // Throws ClassCastException if the list's runtime type is not Serializable.
            bundle.putSerializable("DOLL_BEAN", (Serializable) dollBeans);
            NavigationHelper.slideActivity(activity, ClassHelper.getClass(BaseApplication.getInstance().getString(
                    R.string.text_wxpay, BaseApplication.getInstance().getPackageName())), bundle, false);
        }
        DollApplication.START = time;
    }
}
