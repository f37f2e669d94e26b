package com.core.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.core.lib.base.BaseApplication;

import java.io.File;

/**
 * Starts activities, opens links and settings, and hands APKs to the installer. In the
 * (context, class, bundle, boolean) forms the boolean asks for FLAG_ACTIVITY_CLEAR_TOP, so an
 * instance already open is brought back and everything above it is closed.
 */
public class ActivityLauncher {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private ActivityLauncher() {
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle, boolean clearTop) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startIntent(context, intent);
    }

    public static void start(Context context, Class<?> cls, Bundle bundle, boolean clearTop) {
        startActivity(context, cls, bundle, clearTop);
    }

    public static void launch(Context context, Class<?> cls, Bundle bundle, boolean clearTop) {
        startActivity(context, cls, bundle, clearTop);
    }

    public static void launch(Context context, Class<?> cls) {
        startActivity(context, cls, null, false);
    }

    public static void launchActivity(Context context, Class<?> cls, Bundle bundle, boolean clearTop) {
        startActivity(context, cls, bundle, clearTop);
    }

    public static void launchWithBundle(Context context, Class<?> cls, Bundle bundle, boolean clearTop) {
        startActivity(context, cls, bundle, clearTop);
    }

    public static void slideActivity(Context context, Class<?> cls, Bundle bundle, boolean clearTop) {
        startActivity(context, cls, bundle, clearTop);
    }

    public static void startWithBundle(Context context, Class<?> cls, Bundle bundle, boolean clearTop) {
        startActivity(context, cls, bundle, clearTop);
    }

    public static void start(Context context, Class<?> cls) {
        startActivity(context, cls, null, false);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void finishWithResult(Activity activity, int resultCode, Intent data) {
        activity.setResult(resultCode, data);
        activity.finish();
    }

    /**
     * Opens the link in whatever app handles it (usually the browser).
     */
    public static void launch(String url, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void redirect(String url, Activity activity) {
        launch(url, activity);
    }

    /**
     * Opens this app's page in the system settings from the top activity; a requestCode below 0
     * asks for no result.
     */
    public static void openAppSettings(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", BaseApplication.getContext().getPackageName(), null));
        startForResult(intent, requestCode);
    }

    public static void openSettings(int requestCode) {
        openAppSettings(requestCode);
    }

    /**
     * Hands the APK at apkPath to the package installer from the top activity. From Android 7 the
     * file is shared through the FileProvider "<package>.fileprovider" when the manifest declares
     * it.
     */
    public static void installApk(String apkPath, int requestCode) {
        Context context = BaseApplication.getContext();
        File apk = new File(apkPath);
        String authority = context.getPackageName() + ".fileprovider";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && context.getPackageManager().resolveContentProvider(authority, 0) != null) {
            intent.setDataAndType(FileProvider.getUriForFile(context, authority, apk), APK_MIME_TYPE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apk), APK_MIME_TYPE);
        }
        startForResult(intent, requestCode);
    }

    public static void launch(String apkPath, int requestCode) {
        installApk(apkPath, requestCode);
    }

    public static void installPackageByPackageName(String apkPath, int requestCode) {
        installApk(apkPath, requestCode);
    }

    private static void startIntent(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void startForResult(Intent intent, int requestCode) {
        Activity top = ActivityStack.getInstance().currentActivity();
        if (top != null) {
            top.startActivityForResult(intent, requestCode);
        } else {
            startIntent(BaseApplication.getContext(), intent);
        }
    }
}
