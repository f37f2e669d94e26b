/*
 * Downloads an update APK as soon as the dialog is created and shows its progress. When the file
 * arrives while the dialog is visible, it starts install by package name and closes itself.
 * VersionInfo type 2 hides cancel and blocks back-cancel. dismiss() clears the static HAS_DOWNLOAD
 * and UpdateDialog.isUpdating flags. It posts UpdateRxBus unless install was started, and always
 * posts ActivityDialogRxBus.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

import com.alreza.R;
import com.alreza.app.AppPaths;
import com.alreza.basics.bean.BaseDialog;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.VersionInfo;
import com.alreza.bean.rxbus.ActivityDialogRxBus;
import com.alreza.bean.rxbus.UpdateRxBus;
import com.alreza.common.util.DialogHelper;
import com.kw.rxbus.RxBus;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.LogUtils;

public class DownloadDialog extends BaseDialog implements View.OnClickListener {
    private ProgressBar progressBar;
    private VersionInfo updateBean;
    /**
     * installStarted decides in dismiss() whether UpdateRxBus is posted; downloadFinished lets
     * tv_ok launch the install directly.
     */
    private boolean installStarted = false, downloadFinished = false;

    private String packageName;

    /**
     * Shared across instances: set true when any dialog is constructed and cleared by dismiss().
     */
    public static boolean HAS_DOWNLOAD = false;

    public DownloadDialog(@NonNull Activity context, String packageName, VersionInfo updateBean) {
        super(context, R.style.Progress_Dialog);
        this.updateBean = updateBean;
        this.packageName = packageName;
        HAS_DOWNLOAD = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);

        progressBar = (ProgressBar) findViewById(R.id.pb_download);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        // Type 2 removes the cancel button and its divider, and back cannot cancel the dialog.
        if (2 == updateBean.getType()){
            setCancelable(false);
            findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            findViewById(R.id.vw_line).setVisibility(View.GONE);
        }

        startDownload();
    }

    private void startDownload() {
        if (ObjectUtils.isNull(updateBean))
            return;
        // Example: version "2.1" saves as update_2.1.apk in AppPaths.DOWNLOAD_DIR.
        String fileName = "update_" + updateBean.getVersion() + ".apk";

        String dirPath = AppPaths.DOWNLOAD_DIR;
        OkHttpHelp.downloadFile(updateBean.getDownload(), new FileCallback(dirPath, fileName) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                LogUtils.v("onStart");
            }

            @Override
            public void onSuccess(final Response<File> response) {
                // If the dialog was already closed, no install is started; the dialog is only
                // passed to DialogHelper.dismissIfShowing.
                if (isShowing()) {
                    downloadFinished = true;
                    installStarted = true;
                    // installStarted is set first, so the following dismiss() skips the
                    // UpdateRxBus post.
                    ActivityLauncher.installPackageByPackageName(packageName, 1010);
                    dismiss();
                } else {
                    DialogHelper.dismissIfShowing(DownloadDialog.this);
                }
            }

            @Override
            public void onCacheSuccess(final Response<File> response) {
                LogUtils.v("onCacheSuccess");
            }

            @Override
            public void onError(final Response<File> response) {
                LogUtils.v("onError");
                DialogHelper.dismissIfShowing(DownloadDialog.this);
            }

            @Override
            public void onFinish() {
                LogUtils.v("onFinish");
            }

            @Override
            public void downloadProgress(Progress progress) {
                // Example: a fraction of 0.37 sets the bar to 37.
                if (ObjectUtils.isNotNull(progressBar))
                    progressBar.setProgress((int) (progress.fraction * 100));
            }

        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing isUpdating and HAS_DOWNLOAD here lets a later update check open a new dialog.
        UpdateDialog.isUpdating = false;
        HAS_DOWNLOAD = false;
        if (!installStarted)
            RxBus.getInstance().post(new UpdateRxBus());
        RxBus.getInstance().post(new ActivityDialogRxBus());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                if (downloadFinished) {
                    installStarted = true;
                    ActivityLauncher.installPackageByPackageName(packageName, 1010);
                    dismiss();
                } else {
                    // For non-type-2 updates, tapping OK before the file finishes closes the
                    // dialog; the toast shows in both cases.
                    if (2 != updateBean.getType())
                        dismiss();
                    ToastUtils.showToast(R.string.download_no_over);
                }
                break;
        }
    }
}
