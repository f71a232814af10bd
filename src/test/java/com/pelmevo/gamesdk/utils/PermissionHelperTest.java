/*
 * Checks under Robolectric how PermissionHelper reports a request for two permissions through the
 * one static callback it holds. The test records each call as a string, in order. A result with
 * any denied entry must give onDenied, and a later all-granted result for the same request code
 * must give onGranted, each carrying that code.
 */
package com.pelmevo.gamesdk.utils;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** PermissionHelper tells its callback how a request for several permissions ended. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void aRequestIsGrantedOnlyWhenEveryPermissionIs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Keeps the calls in arrival order, so the final assertion checks both which callbacks ran
        // and their sequence.
        List<String> told = new ArrayList<>();
        PermissionHelper.setCallback(new PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                told.add("granted:" + requestCode);
            }

            @Override
            public void onShowRationale(int requestCode) {
                told.add("rationale:" + requestCode);
            }

            @Override
            public void onDenied(int requestCode) {
                told.add("denied:" + requestCode);
            }
        });
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper.requestPermissions(activity, permissions, 7);
        // One grant and one denial for request 7 must be reported as "denied:7", not as a partial
        // grant.
        PermissionHelper.onRequestResult(7, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, activity);
        PermissionHelper.onRequestResult(7, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}, activity);
        // The exact string also proves onShowRationale never ran for either result.
        assertEquals("[denied:7, granted:7]", told.toString());
    }
}
