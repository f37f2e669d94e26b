/*
 * Offers an app update described by VersionInfo. Tapping update checks the storage permission,
 * then either installs an already downloaded, valid APK or opens UpdateDownloadDialog. The public
 * static isUpdating flag is set on show and cleared when the user declines, cancels or an install
 * starts; it is true again while the download dialog is showing. Closing without tapping update
 * posts a NoticeEvent. Closing while ActivityDialog.activityShown is set clears that flag and may
 * post an EmptyEvent.
 */
package com.alreza.common.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.core.lib.base.BaseApplication;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.FileUtils;
import com.alreza.R;
import com.alreza.app.AppPaths;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.bean.event.EmptyEvent;
import com.alreza.bean.event.NoticeEvent;
import com.alreza.bean.resp.VersionInfo;
import com.alreza.common.util.AnalyticsLogger;
import com.kw.rxbus.RxBus;

import java.io.File;

public class UpdateDialog extends SafeDialog implements View.OnClickListener {
	private boolean clickedUpdate = false;      /** 是否已经触发更新 **/
	public static boolean isUpdating = false;   /** 是否进入下载流程 **/
	private boolean forced = false;

	private VersionInfo versionInfo;                /** 版本信息 **/
	private String contentText;                 /** 弹窗提示内容 **/

	private TextView contentView;

    public UpdateDialog(@NonNull Activity activity, VersionInfo versionInfo, String contentText, boolean forced) {
        super(activity, R.style.Progress_Dialog);
		this.versionInfo = versionInfo;
		this.contentText = contentText;
		this.forced = forced;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);

		contentView = (TextView) findViewById(R.id.tv_content);
		contentView.setText(contentText);

        findViewById(R.id.iv_go_update).setOnClickListener(this);
		findViewById(R.id.tv_again).setOnClickListener(this);

		// Type 2 makes the update mandatory: back cannot cancel, and the "again" option is hidden,
		// keeping its space, so only the update button remains.
		if (2 == versionInfo.getType()) {
			setCancelable(false);
			findViewById(R.id.tv_again).setVisibility(View.INVISIBLE);
		} else {
			// For optional updates, cancelling with back clears isUpdating and then closes the
			// dialog.
			setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					isUpdating = false;
					dismiss();
				}
			});
		}
    }

	/**
	 * 显示缺少权限弹框
	 */
	private void showPermissionDialog()	{
		SelectDialog dialog = new SelectDialog(ActivityStack.getInstance().getTopActivity());
		dialog.setListener(new SelectDialog.SelectListener() {
			@Override
			public void onOk() {
				// Opens settings with request code 1010, the same code passed to installApk below.
				ActivityLauncher.openSettings(1010);
				UpdateDialog.this.dismiss();
			}

			@Override
			public void onDismiss() {
				// onClick has already dismissed the update dialog, so it is shown again here to
				// let the user retry; show() also resets clickedUpdate.
				UpdateDialog.this.show();
			}
		});
		dialog.setTitleVisible(false);
		dialog.setContent(R.string.has_permissions_update);
		dialog.setOkText(R.string.go_permissions);
		dialog.show();
	}

    /**
     * 开始下载，判断本地是否已有下载完成的文件（根据版本判断）
     */
	private void startDownload() {
		final int permissionCheck = BaseApplication.getInstance().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			showPermissionDialog();
		} else {
			// The file name is keyed by version. For example, version 3.2 gives AppPaths.dir +
			// "/update_3.2.apk", so a file saved for another version never matches.
			String downloadFilename = AppPaths.dir + "/update_" + versionInfo.getVersion() + ".apk";

			// 安装应用存在则安装，不存在则开始下载
			File downloadFile = new File(downloadFilename);

			if (downloadFile.exists()) {
				// A file that exists but fails isValidApk is treated like a missing one, and the
				// download dialog opens.
				if (FileUtils.isValidApk(downloadFilename)) {
					// 启动安装流程
					isUpdating = false;
					ActivityLauncher.installApk(downloadFilename, 1010);
				} else {
					// 显示下载界面
					isUpdating = false;

					// isUpdating is cleared before the download dialog is shown and set after, so
					// it ends true while the download runs.
					UpdateDownloadDialog downloadDialog = new UpdateDownloadDialog(ActivityStack.getInstance().getTopActivity(), downloadFilename, versionInfo);
					downloadDialog.show();

					isUpdating = true;
				}
			} else {
				// 显示下载界面
				isUpdating = false;

				UpdateDownloadDialog downloadDialog = new UpdateDownloadDialog(ActivityStack.getInstance().getTopActivity(), downloadFilename, versionInfo);
				downloadDialog.show();

				isUpdating = true;
			}
		}
    }

	@Override
	public void show() {
		super.show();
		// Each show resets clickedUpdate, so every display decides afresh whether dismiss posts a
		// NoticeEvent.
		isUpdating = true;
		clickedUpdate = false;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (!clickedUpdate) {
			// 没有触发更新
			RxBus.getInstance().post(new NoticeEvent());
		}
		// Only the first dismiss after activityShown was set can post an EmptyEvent, because the
		// flag is cleared here. The event is skipped while UpdateDownloadDialog.downloading is
		// true.
		if (ActivityDialog.activityShown) {
			ActivityDialog.activityShown = false;

			// 没有显示下载弹窗时发送事件
			if (!UpdateDownloadDialog.downloading) {
				RxBus.getInstance().post(new EmptyEvent());
			}
		}
	}

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_update:                         // 点击立即更新
				AnalyticsLogger.logEvent("16013");
				clickedUpdate = true;
				// startDownload runs before the dismiss below, so the permission prompt or
				// download dialog appears as this dialog closes. clickedUpdate is already true, so
				// no NoticeEvent is posted.
				startDownload();
                break;
            case R.id.tv_again:                             // 点击再看看
				isUpdating = false;
				AnalyticsLogger.logEvent("16012");
                break;
        }
        dismiss();
    }
}
