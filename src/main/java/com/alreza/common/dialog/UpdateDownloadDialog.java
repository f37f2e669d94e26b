/*
 * Downloads an app update as soon as the dialog is created and shows the progress in a bar. On
 * success, if the dialog is still visible, it marks the download as done and confirmed, calls
 * ActivityLauncher.launch with the stored tag, and dismisses. dismiss clears the static
 * downloading flag and UpdateDialog.isUpdating, then posts RxBus events.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.LogUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.app.AppPaths;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.basics.net.HttpClient;
import com.alreza.bean.event.EmptyEvent;
import com.alreza.bean.event.NoticeEvent;
import com.alreza.bean.resp.VersionInfo;
import com.alreza.common.util.DialogHelper;
import com.kw.rxbus.RxBus;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

public class UpdateDownloadDialog extends SafeDialog implements View.OnClickListener {

    /**
     * Static, so all instances share it: it is set to true in the constructor and cleared in
     * dismiss.
     */
    public static boolean downloading = false;
    private ProgressBar progressBar;
    private VersionInfo updateInfo;
    private String tag;
    /**
     * confirmed becomes true once ActivityLauncher.launch has been called, and dismiss posts
     * NoticeEvent only while it is false. downloaded lets the OK button launch after a finished
     * download.
     */
    private boolean confirmed = false;
    private boolean downloaded = false;

    public UpdateDownloadDialog(@NonNull Activity context, String tag, VersionInfo updateInfo) {
        super(context, R.style.Progress_Dialog);
        this.updateInfo = updateInfo;
        this.tag = tag;
        downloading = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_download);
        progressBar = (ProgressBar) this.findViewById(R.id.pb_download);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        // type 2: forced update, the dialog cannot be cancelled
        if (2 == updateInfo.getType()) {
            setCancelable(false);
            // Hiding the cancel button and its divider leaves OK as the only button.
            findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            findViewById(R.id.vw_line).setVisibility(View.GONE);
        }

        // The download starts right away in onCreate, without waiting for OK.
        startDownload();
    }

    private void startDownload() {
        if (!ObjectUtils.isNull(updateInfo)) {
            String path = AppPaths.DOWNLOAD_DIR;
            // The file is saved under AppPaths.DOWNLOAD_DIR with the version in its name; for
            // example, version "2" gives update_2.apk.
            HttpClient.downloadFile(updateInfo.getDownload(), new FileCallback(path, "update_" + updateInfo.getVersion() + ".apk") {  //文件下载时，可以指定下载的文件目录和文件名

                @Override
                public void onFinish() {
                    LogUtils.log("onFinish");
                }

                @Override
                public void onStart(Request<File, ? extends Request> request) {
                    LogUtils.log("onStart");
                }

                @Override
                public void onError(Response<File> response) {
                    LogUtils.log("onError");
                    // A failed download only logs and hands the dialog to DialogHelper; nothing is
                    // shown to the user here.
                    DialogHelper.dismissIfShowing(UpdateDownloadDialog.this);
                }

                @Override
                public void onCacheSuccess(Response<File> response) {
                    LogUtils.log("onCacheSuccess");
                }

                @Override
                public void onSuccess(Response<File> response) {
                    // If the dialog is no longer showing, nothing is launched and the flags stay
                    // false.
                    if (isShowing()) {
                        downloaded = true;
                        confirmed = true;
                        ActivityLauncher.launch(tag, 1010);
                        dismiss();
                    } else {
                        DialogHelper.dismissIfShowing(UpdateDownloadDialog.this);
                    }
                }

                @Override
                public void downloadProgress(Progress progress) {
                    if (ObjectUtils.isNotNull(progressBar)) {
                        // fraction is scaled to a percentage and truncated by the int cast, so
                        // 0.427 becomes 42.
                        progressBar.setProgress((int) (progress.fraction * 100));
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        UpdateDialog.isUpdating = false;
        downloading = false;

        // NoticeEvent is posted only when the dialog closes before the launch has happened, such
        // as after cancel. EmptyEvent below is posted on every dismiss.
        if (!confirmed) {
            RxBus.getInstance().post(new NoticeEvent());
        }

        RxBus.getInstance().post(new EmptyEvent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // After a finished download, OK launches the update and closes the dialog. Before
                // that, a forced update (type 2) stays open and only shows the not-finished toast,
                // while other types close and show the toast.
                if (downloaded) {
                    confirmed = true;
                    ActivityLauncher.launch(tag, 1010);
                    dismiss();
                } else {
                    if (2 != updateInfo.getType()) {
                        dismiss();
                    }
                    ToastUtils.show(R.string.download_no_over);
                }
                break;

            default:
                break;

        }
    }
}
