/*
 * Reads the error log file from the app's files directory and, if it exists, posts its text to the
 * server together with device details: manufacturer, model, OS release, screen size and SDK
 * version. The result is handled by an UploadCallback that holds the context.
 */
package com.pelmevo.gamesdk.utils;

import android.content.Context;
import android.os.Build;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.network.NetworkManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ErrorLogUploader {
    public static void uploadErrorLog(Context context) throws IOException {
        FileInputStream fis = null;
        try {
            File file = new File(context.getFilesDir(), "jjyx_error.log");
            // If the file is missing, nothing is sent.
            if (file.exists() && file.isFile()) {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                String logContent = new String(buffer).trim();
                postErrorLog(context, logContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) fis.close();
        }
    }

    private static void postErrorLog(Context context, String errorLog)  {
        String factor = Build.MANUFACTURER;
        String model = Build.MODEL;
        String system = Build.VERSION.RELEASE;
        String pixel = AppUtils.getScreenSize(context);
        String version = PelmevoGamesApi.getInstance().getSDK_VER();

        // These keys are the form fields sent to the bug-data endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("content", errorLog);
        params.put("factor", factor);
        params.put("model", model);
        params.put("system", system);
        params.put("pixel", pixel);
        params.put("version", version);

        // The third argument is passed as null. Completion is reported to UploadCallback.
        NetworkManager.getInstance().post(ApiConstants.PATH_BUG_DATA, params,
                null, new UploadCallback(context));
    }
}
