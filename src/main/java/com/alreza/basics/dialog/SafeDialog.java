/*
 * A dialog tied to an Activity whose show() runs only under set conditions and swallows any
 * exception, so callers can invoke it at any point in the Activity's life.
 */
package com.alreza.basics.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.core.lib.util.ObjectUtils;
import com.alreza.common.dialog.UpdateDialog;

/**
 * SafeDialog
 */
public class SafeDialog extends Dialog {
    /**
     * 构造方法
     */
    public SafeDialog(@NonNull Activity context) {
        super(context);
    }

    /**
     * 构造方法
     */
    public SafeDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 构造方法
     */
    protected SafeDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // A null or non-Activity context does not block showing; only a finishing Activity or a
        // set UpdateDialog.isUpdating does. Any exception from show is caught and dropped, so the
        // dialog stays hidden and the caller sees no error.
        try {
            // 宿主 Activity 正在结束或正在更新时不显示
            if ((!ObjectUtils.isNotNull(getContext()) || !(getContext() instanceof Activity)
                    || !((Activity) getContext()).isFinishing())
                    && !UpdateDialog.isUpdating) {
                super.show();
            }
        } catch (Exception ignore) {
        }
    }
}
