// Stand-in for hongyang MPermissions (com.zhy.m.permission), not served by the registry: the members this app calls.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests runtime permissions and reports the outcome through the activity's generated
 * {@code <Activity>14349PermissionProxy}.
 */
public class MPermissions {

    private static final String SUFFIX = "$$PermissionProxy";

    private MPermissions() {
    }

    /**
     * Asks for the permissions not yet granted. When all are already granted (or the platform has
     * no runtime permissions) the proxy's grant is called at once.
     */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        List<String> missing = findDeniedPermissions(activity, permissions);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || missing.isEmpty()) {
            PermissionProxy<Activity> proxy = findPermissionProxy(activity);
            if (proxy != null) {
                proxy.grant(activity, requestCode);
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * Calls the proxy's grant when every result is granted, its denied otherwise.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        PermissionProxy<Activity> proxy = findPermissionProxy(activity);
        if (proxy == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            proxy.grant(activity, requestCode);
        } else {
            proxy.denied(activity, requestCode);
        }
    }

    /**
     * True, after calling the proxy's rationale, when the proxy wants a rationale for requestCode
     * and the platform says one should be shown for permission.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission, int requestCode) {
        PermissionProxy<Activity> proxy = findPermissionProxy(activity);
        if (proxy == null || !proxy.needShowRationale(requestCode)) {
            return false;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            proxy.rationale(activity, requestCode);
            return true;
        }
        return false;
    }

    private static List<String> findDeniedPermissions(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * The generated proxy of the activity's class, or of the nearest superclass that has one.
     */
    @SuppressWarnings("unchecked")
    private static PermissionProxy<Activity> findPermissionProxy(Activity activity) {
        for (Class<?> type = activity.getClass(); type != null && type != Activity.class; type = type.getSuperclass()) {
            try {
                Class<?> proxyClass = Class.forName(type.getName() + SUFFIX, true, type.getClassLoader());
                return (PermissionProxy<Activity>) proxyClass.newInstance();
            } catch (ClassNotFoundException e) {
                // try the superclass
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create " + type.getName() + SUFFIX, e);
            }
        }
        return null;
    }
}
