package com.alreza.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.alreza.common.dialog.ProgressDialog;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

public class DialogHelper {

    public static ProgressDialog showDialogRes(@NonNull Activity activity, ProgressDialog progressDialog, @StringRes int strId) {
        return showDialog(activity, progressDialog, DensityUtils.getString(strId));
    }

    public static ProgressDialog showDialog(@NonNull Activity activity, ProgressDialog progressDialog, String progressStr) {
        if (ObjectUtils.isNull(progressDialog)) {
            progressDialog = new ProgressDialog(activity);
        }
        dismissDialog(progressDialog);
        progressDialog.setMessage(progressStr)
                .show();
        return progressDialog;
    }


    public static void dismissDialog(Dialog progressDialog) {
        if (ObjectUtils.isNotNull(progressDialog) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    public static void dismissIfShowing(Dialog mProgressDialog) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
