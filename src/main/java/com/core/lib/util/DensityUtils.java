package com.core.lib.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.core.lib.base.BaseApplication;

/**
 * Unit conversion, string lookup and layout inflation against the application's resources.
 * Pixel results are rounded to the nearest whole pixel.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    private static Resources getResources() {
        return BaseApplication.getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public static float dp2pxFloat(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        return Math.round(dp2pxFloat(dp));
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp2pxInt(float dp) {
        return dp2px(dp);
    }

    public static int Dp2Px(float dp) {
        return dp2px(dp);
    }

    public static int Sp2Px(float sp) {
        return Math.round(sp * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Height of the system status bar, or 0 when the system does not report one.
     */
    public static int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Inflates the layout without a parent.
     */
    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static View loadLayout(Context context, int layoutId) {
        return inflate(context, layoutId);
    }
}
