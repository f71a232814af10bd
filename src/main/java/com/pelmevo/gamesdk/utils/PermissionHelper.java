/*
 * Requests runtime permissions and sorts out the results through static state shared by all
 * callers. requestPermissions records the permission array under its request code before asking
 * the system. onRequestResult must be called from the activity's result callback. It matches the
 * code, finds the first refused permission, and reports granted, rationale or denied to the single
 * static callback.
 */
package com.pelmevo.gamesdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

public class PermissionHelper {

    /**
     * A repeated request code overwrites the earlier array; entries are never removed.
     */
    private static Map<Integer, String[]> pendingRequests = new HashMap<>();
    private static PermissionCallback callback;

    public static void onRequestResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        // Results for codes that were never recorded through requestPermissions are ignored.
        for (int i : pendingRequests.keySet()) {
            if (i == requestCode) {
                // The first refused permission, or grantResults.length when all were granted.
                int denied = 0;
                while (denied < grantResults.length && grantResults[denied] == PackageManager.PERMISSION_GRANTED) {
                    denied++;
                }
                // An empty result array, as when the request is interrupted, does not count as
                // granted.
                if (grantResults.length > 0
                        && denied == grantResults.length) {
                    if (callback != null)
                        callback.onGranted(i);
                } else {
                    // Indexes the stored array with the position from grantResults, which assumes
                    // both are in the same order. For an empty result, the first stored permission
                    // is checked. The rationale check returns false once the user has chosen not
                    // to be asked again, which leads to onDenied.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, pendingRequests.get(i)[denied])) {
                        if (callback != null)
                            callback.onShowRationale(i);
                    } else {
                        if (callback != null)
                            callback.onDenied(i);
                    }
                }
            }
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The array is stored before the system call, so the result can be matched whenever it
        // arrives.
        pendingRequests.put(requestCode, permissions);
        ActivityCompat.requestPermissions(
                activity,
                permissions,
                requestCode);
    }

    public static void setCallback(PermissionCallback permissionCallback) {
        callback = permissionCallback;
    }

    /**
     * Checks the current grant state only and never prompts the user.
     */
    public static boolean hasPermission(Activity activity, String permission) {
        return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
