/*
 * The request code lets one implementer tell several pending permission requests apart.
 */
package com.pelmevo.gamesdk.utils;

/**
 * Told by PermissionHelper how a permission request with the given code ended.
 */
public interface PermissionCallback {

    void onGranted(int requestCode);

    void onShowRationale(int requestCode);

    void onDenied(int requestCode);
}
