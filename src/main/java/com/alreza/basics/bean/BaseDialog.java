/*
 * Dialog base that refuses to show when its Activity is finishing or UpdateDialog.isUpdating is
 * set, and swallows any exception thrown while showing.
 */
package com.alreza.basics.bean;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alreza.common.dialog.UpdateDialog;
import com.core.lib.util.ObjectUtils;

public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Activity context) {
        super(context);
    }

    public BaseDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // Exceptions from the checks or from super.show are discarded, so a failed show leaves the
        // dialog hidden without notice.
        try {
            if (ObjectUtils.isNotNull(getContext()) && getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                return;
            }
            // While UpdateDialog.isUpdating is true, every BaseDialog stays hidden, and the show
            // is not retried later.
            if (UpdateDialog.isUpdating){
                return;
            }
            super.show();
        } catch (Exception e) {

        }
    }
}
