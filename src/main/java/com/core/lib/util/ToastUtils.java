package com.core.lib.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.core.lib.base.BaseApplication;

/**
 * Shows toasts from any thread: calls off the main thread are posted to it. Empty text shows
 * nothing.
 */
public class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(String text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(DensityUtils.getString(resId));
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showMessage(int resId) {
        show(resId);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showError(String text) {
        show(text);
    }

    public static void showFormat(int resId, Object... formatArgs) {
        show(DensityUtils.getString(resId, formatArgs));
    }

    public static void showLongToast(String text) {
        showText(text, Toast.LENGTH_LONG);
    }

    private static void showText(final String text, final int duration) {
        if (ObjectUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getContext(), text, duration).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getContext(), text, duration).show();
                }
            });
        }
    }
}
