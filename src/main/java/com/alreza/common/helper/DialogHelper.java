package com.alreza.common.helper;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.core.lib.helper.Helper;
import com.core.lib.helper.ResourceHelper;
import com.alreza.common.dialog.ProgressDialog;

public class DialogHelper {

    public static ProgressDialog showDialog(@NonNull Activity activity, ProgressDialog progressDialog, @StringRes int strId) {
        return showDialog(activity, progressDialog, ResourceHelper.getString(strId));
    }

    public static ProgressDialog showDialog(@NonNull Activity activity, ProgressDialog progressDialog, String progressStr) {
        if (Helper.isNull(progressDialog)) {
            progressDialog = new ProgressDialog(activity);
        }
        dismissDialog(progressDialog);
        progressDialog.setLoadContent(progressStr)
                .show();
        return progressDialog;
    }


    public static void dismissDialog(Dialog progressDialog) {
        if (Helper.isNotNull(progressDialog) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    public static void clearDialog(Dialog mProgressDialog) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
