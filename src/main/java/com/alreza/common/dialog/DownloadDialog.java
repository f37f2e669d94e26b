package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

import com.core.lib.helper.Helper;
import com.core.lib.helper.LogHelper;
import com.core.lib.helper.NavigationHelper;
import com.core.lib.helper.ToastHelper;
import com.alreza.R;
import com.alreza.app.SystemDirectory;
import com.alreza.basics.bean.BaseDialog;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.UpdateBean;
import com.alreza.bean.rxbus.ActivityDialogRxBus;
import com.alreza.bean.rxbus.UpdateRxBus;
import com.alreza.common.helper.DialogHelper;
import com.kw.rxbus.RxBus;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

public class DownloadDialog extends BaseDialog implements View.OnClickListener {
    private ProgressBar progressBar;
    private UpdateBean updateBean;
    private boolean installStarted = false, downloadFinished = false;

    private String packageName;

    public static boolean HAS_DOWNLOAD = false;

    public DownloadDialog(@NonNull Activity context, String packageName, UpdateBean updateBean) {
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

        if (2 == updateBean.getType()){
            setCancelable(false);
            findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            findViewById(R.id.vw_line).setVisibility(View.GONE);
        }

        startDownload();
    }

    private void startDownload() {
        if (Helper.isNull(updateBean))
            return;
        dismiss();
        String fileName = "update_" + updateBean.getVersion() + ".apk";

        String dirPath = SystemDirectory.BASE_DIR;
        OkHttpHelp.downloadFile(updateBean.getDownload(), new FileCallback(dirPath, fileName) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                LogHelper.v("onStart");
            }

            @Override
            public void onSuccess(final Response<File> response) {
                if (isShowing()) {
                    downloadFinished = true;
                    installStarted = true;
                    NavigationHelper.installPackageByPackageName(packageName, 1010);
                    dismiss();
                } else {
                    DialogHelper.clearDialog(DownloadDialog.this);
                }
            }

            @Override
            public void onCacheSuccess(final Response<File> response) {
                LogHelper.v("onCacheSuccess");
            }

            @Override
            public void onError(final Response<File> response) {
                LogHelper.v("onError");
            }

            @Override
            public void onFinish() {
                LogHelper.v("onFinish");
            }

            @Override
            public void downloadProgress(Progress progress) {
                if (Helper.isNotNull(progressBar))
                    progressBar.setProgress((int) (progress.fraction * 100));
            }

        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        UpdateDialog.HAS_UPDATE = false;
        HAS_DOWNLOAD = false;
        if (!installStarted)
            RxBus.getInstance().send(new UpdateRxBus());
        RxBus.getInstance().send(new ActivityDialogRxBus());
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
                    NavigationHelper.installPackageByPackageName(packageName, 1010);
                    dismiss();
                } else {
                    if (2 != updateBean.getType())
                        dismiss();
                    ToastHelper.showToast(R.string.download_no_over);
                }
                break;
        }
    }
}
